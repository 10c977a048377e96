/*
 * Exposes the activity_profile layout's LinearLayout root and its fragment_profile container as
 * final fields. Creation runs through inflate or bind. bind resolves the container once, so later
 * code reads a field instead of searching the tree.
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

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentProfile;

  /**
   * Both arguments come from the same inflated tree, with fragmentProfile found among rootView's
   * descendants.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentProfile) {
    this.rootView = rootView;
    this.fragmentProfile = fragmentProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this id is missing from the layout, the lookup returns null and bind throws naming the
      // id, so a renamed id fails when the screen's views are bound rather than on first use.
      id = R.id.fragment_profile;
      FragmentContainerView fragmentProfile = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfile == null) {
        break missingId;
      }

      return new ActivityProfileBinding((LinearLayout) rootView, fragmentProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
