/*
 * Inflates the fragment_cancel_menu layout, or wraps one already inflated, and exposes its
 * RelativeLayout root and four required child views as final fields. Both inflate overloads end in
 * bind. It looks the children up by id one after another, and either passes them to the private
 * constructor or throws an exception naming the first id it could not find. A returned instance
 * therefore never holds a null view.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

/**
 * A view Binding object class for inflating R.layout.fragment_cancel_menu
 */
public final class FragmentCancelMenuBinding implements ViewBinding {
  /**
   * The fragment root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelMenuCancelAll;

  @NonNull
  public final TextView cancelMenuCancelNext;

  @NonNull
  public final Button dontCancel;

  @NonNull
  public final LinearLayout driverCanceledBottomLayout;

  /**
   * Kept private so that instances come only through bind, after each argument has been checked
   * for null.
   */
  private FragmentCancelMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelMenuCancelAll, @NonNull TextView cancelMenuCancelNext,
      @NonNull Button dontCancel, @NonNull LinearLayout driverCanceledBottomLayout) {
    this.rootView = rootView;
    this.cancelMenuCancelAll = cancelMenuCancelAll;
    this.cancelMenuCancelNext = cancelMenuCancelNext;
    this.dontCancel = dontCancel;
    this.driverCanceledBottomLayout = driverCanceledBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is asked for, so inflate returns the layout's
    // own root rather than parent. The parent still supplies layout params, and the view is added
    // by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_cancel_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelMenuBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first child view that was not found.
    int id;
    missingId: {
      id = R.id.cancel_menu_cancel_all;
      TextView cancelMenuCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (cancelMenuCancelAll == null) {
        break missingId;
      }

      id = R.id.cancel_menu_cancel_next;
      TextView cancelMenuCancelNext = ViewBindings.findChildViewById(rootView, id);
      if (cancelMenuCancelNext == null) {
        break missingId;
      }

      id = R.id.dont_cancel;
      Button dontCancel = ViewBindings.findChildViewById(rootView, id);
      if (dontCancel == null) {
        break missingId;
      }

      id = R.id.driver_canceled_bottom_layout;
      LinearLayout driverCanceledBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverCanceledBottomLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentCancelMenuBinding((RelativeLayout) rootView, cancelMenuCancelAll,
          cancelMenuCancelNext, dontCancel, driverCanceledBottomLayout);
    }
    // Converts the numeric id left by the break into its resource name. For example, a failed
    // dont_cancel lookup gives a message ending in the name of R.id.dont_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
