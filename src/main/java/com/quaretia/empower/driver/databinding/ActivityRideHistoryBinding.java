/*
 * Binds the activity_ride_history layout, a LinearLayout root holding the fragment_ride_history
 * container. inflate creates and optionally attaches the tree before delegating to bind. bind
 * finds the container once, caches it in a final field and throws naming the id when it is absent.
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

public final class ActivityRideHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentRideHistory;

  private ActivityRideHistoryBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentRideHistory) {
    this.rootView = rootView;
    this.fragmentRideHistory = fragmentRideHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, cast to LinearLayout; it is the whole layout, not the
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ride_history, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; with attachToParent false the caller must
      // attach it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the app's R class, so it must match the id declared on the container in
      // the layout.
      id = R.id.fragment_ride_history;
      FragmentContainerView fragmentRideHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRideHistory == null) {
        break missingId;
      }

      return new ActivityRideHistoryBinding((LinearLayout) rootView, fragmentRideHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
