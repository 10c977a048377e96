/*
 * Binds the activity_onboard_nyctlc layout, a LinearLayout root with one required
 * FragmentContainerView. inflate builds the hierarchy and delegates to bind, which throws instead
 * of returning a binding that lacks the container.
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

public final class ActivityOnboardNyctlcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentNyctlc;

  private ActivityOnboardNyctlcBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentNyctlc) {
    this.rootView = rootView;
    this.fragmentNyctlc = fragmentNyctlc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardNyctlcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardNyctlcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached by the inflater; attaching happens below only when attachToParent
    // is true and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_onboard_nyctlc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardNyctlcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is recorded before the search so a null result leaves the block with the missing view's
      // id.
      id = R.id.fragment_nyctlc;
      FragmentContainerView fragmentNyctlc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNyctlc == null) {
        break missingId;
      }

      // Reached only if fragment_nyctlc was found; the root must cast to LinearLayout.
      return new ActivityOnboardNyctlcBinding((LinearLayout) rootView, fragmentNyctlc);
    }
    // Resolves the failing id to its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
