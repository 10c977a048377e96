/*
 * Wraps the inflated activity_onboard_personal layout, whose root is a LinearLayout, and keeps a
 * direct reference to its fragment_personal container so callers skip repeated lookups. Both
 * inflate overloads end in bind, which is the single place that checks the required child exists.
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

public final class ActivityOnboardPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentPersonal;

  private ActivityOnboardPersonalBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentPersonal) {
    this.rootView = rootView;
    this.fragmentPersonal = fragmentPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's layout params apply to the root without
    // adding it. Attaching is done by hand afterwards, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_onboard_personal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardPersonalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_personal;
      FragmentContainerView fragmentPersonal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonal == null) {
        break missingId;
      }

      return new ActivityOnboardPersonalBinding((LinearLayout) rootView, fragmentPersonal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
