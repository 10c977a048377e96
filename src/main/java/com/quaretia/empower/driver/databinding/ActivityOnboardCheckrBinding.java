/*
 * Wraps the activity_onboard_checkr layout: a LinearLayout root and one required
 * FragmentContainerView. inflate produces the tree and bind either returns a complete binding or
 * throws, naming the missing id.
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

public final class ActivityOnboardCheckrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentCheckr;

  private ActivityOnboardCheckrBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentCheckr) {
    this.rootView = rootView;
    this.fragmentCheckr = fragmentCheckr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardCheckrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardCheckrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard_checkr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardCheckrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stored before the lookup so a null result leaves the block with this id available for the
      // message.
      id = R.id.fragment_checkr;
      FragmentContainerView fragmentCheckr = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckr == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new ActivityOnboardCheckrBinding((LinearLayout) rootView, fragmentCheckr);
    }
    // Reached only through the break; the resource name of fragment_checkr is put into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
