/*
 * Inflates or wraps the item_toast layout, a FrameLayout root holding a TextView with id
 * toast_message. Each inflate path ends in bind, which looks up that child and either builds the
 * binding or throws naming the missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout statusToast;

  @NonNull
  public final TextView toastMessage;

  private ItemToastBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout statusToast,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.statusToast = statusToast;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value, and the parent only supplies layout
    // params until the root is added below.
    View root = inflater.inflate(R.layout.item_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToastBinding bind(@NonNull View rootView) {
    // The root doubles as statusToast, so getRoot and statusToast return the same FrameLayout.
    FrameLayout statusToast = (FrameLayout) rootView;

    // Leaving the block reports the first missing required child view.
    int id;
    missingId: {
      id = R.id.toast_message;
      // The lookup searches the root's descendants by id, and a null result skips to the error
      // path.
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new ItemToastBinding((FrameLayout) rootView, statusToast, toastMessage);
    }
    // id still holds the last id tried, so the message carries the full resource name of
    // toast_message when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
