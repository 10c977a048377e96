/*
 * Maps the activity_onboard_vehicle layout onto fields: the LinearLayout root, returned by
 * getRoot, and the fragment_vehicle container. The one-argument inflate forwards with no parent
 * and no attachment. The three-argument one optionally adds the root to parent. Both finish in
 * bind, which validates the container.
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

public final class ActivityOnboardVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentVehicle;

  /**
   * Private so instances only come from bind, where the container has already been checked for
   * null.
   */
  private ActivityOnboardVehicleBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentVehicle) {
    this.rootView = rootView;
    this.fragmentVehicle = fragmentVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboard_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives root, not parent, because inflate was called with attachToRoot false and so
    // returned the layout's own root; with true it would have returned parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_vehicle;
      FragmentContainerView fragmentVehicle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVehicle == null) {
        break missingId;
      }

      return new ActivityOnboardVehicleBinding((LinearLayout) rootView, fragmentVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
