/*
 * Binds the activity_onboard_account_error layout, a LinearLayout root with a single required
 * FragmentContainerView. inflate builds the hierarchy and bind resolves the container or throws a
 * NullPointerException that names it.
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

public final class ActivityOnboardAccountErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentAccountError;

  private ActivityOnboardAccountErrorBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentAccountError) {
    this.rootView = rootView;
    this.fragmentAccountError = fragmentAccountError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardAccountErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true it is added to parent
    // afterwards, so a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_onboard_account_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardAccountErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned first so the failure path below knows which view was missing.
      id = R.id.fragment_account_error;
      FragmentContainerView fragmentAccountError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountError == null) {
        break missingId;
      }

      // Returned only when fragment_account_error exists and the root casts to LinearLayout.
      return new ActivityOnboardAccountErrorBinding((LinearLayout) rootView, fragmentAccountError);
    }
    // Looks up the resource name of the missing id to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
