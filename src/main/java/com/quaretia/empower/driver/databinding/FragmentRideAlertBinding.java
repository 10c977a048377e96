/*
 * Binds the fragment_ride_alert layout, whose root is a FrameLayout with one required FrameLayout
 * child, to typed fields. Either inflate overload builds the view tree from the layout resource
 * and passes its root to bind. bind looks the child up by id and either builds the binding or
 * throws an exception naming the missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRideAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentRideAlertContent;

  private FragmentRideAlertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRideAlertContent) {
    this.rootView = rootView;
    this.fragmentRideAlertContent = fragmentRideAlertContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params taken
    // from a container; the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is done
    // separately below. attachToParent true therefore requires a non-null parent, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_ride_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_ride_alert_content;
      FrameLayout fragmentRideAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRideAlertContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class fails here
      // with ClassCastException.
      return new FragmentRideAlertBinding((FrameLayout) rootView, fragmentRideAlertContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
