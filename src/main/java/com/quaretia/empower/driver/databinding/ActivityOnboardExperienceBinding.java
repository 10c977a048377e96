/*
 * Binds the activity_onboard_experience layout: a LinearLayout root holding a single required
 * FragmentContainerView. The inflate overloads build the tree and pass it to bind, which returns a
 * populated binding or throws a NullPointerException naming the missing id.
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

public final class ActivityOnboardExperienceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentExperience;

  private ActivityOnboardExperienceBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentExperience) {
    this.rootView = rootView;
    this.fragmentExperience = fragmentExperience;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent only contributes layout parameters; the explicit addView
    // attaches the view when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardExperienceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the failure path below reports this exact id.
      id = R.id.fragment_experience;
      FragmentContainerView fragmentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExperience == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityOnboardExperienceBinding((LinearLayout) rootView, fragmentExperience);
    }
    // Runs only after the break, converting the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
