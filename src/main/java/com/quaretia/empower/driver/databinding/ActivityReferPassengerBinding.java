/*
 * Wraps the activity_refer_passenger layout's views: the LinearLayout root, returned by getRoot,
 * and the fragment_refer_passenger container. Every instance passes through bind, whether it comes
 * from inflate or from a view inflated elsewhere, so the container field is never null.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivityReferPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentReferPassenger;

  private ActivityReferPassengerBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentReferPassenger) {
    this.rootView = rootView;
    this.fragmentReferPassenger = fragmentReferPassenger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferPassengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent's LayoutParams apply to the root
    // without adding it yet.
    View root = inflater.inflate(R.layout.activity_refer_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferPassengerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_refer_passenger;
      // rootView must be a ViewGroup containing the container; a leaf view or an unrelated tree
      // makes this null.
      FragmentContainerView fragmentReferPassenger = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferPassenger == null) {
        break missingId;
      }

      return new ActivityReferPassengerBinding((LinearLayout) rootView, fragmentReferPassenger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id, for example one ending in
    // id/fragment_refer_passenger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
