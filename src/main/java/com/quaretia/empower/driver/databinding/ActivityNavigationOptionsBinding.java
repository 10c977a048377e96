/*
 * Provides typed references for the activity_navigation_options layout, whose LinearLayout root
 * contains one required FragmentContainerView. Both inflate overloads hand the root to bind, which
 * returns a complete binding or throws.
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

public final class ActivityNavigationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentNavigationOptions;

  private ActivityNavigationOptionsBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentNavigationOptions) {
    this.rootView = rootView;
    this.fragmentNavigationOptions = fragmentNavigationOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still uses the parent's layout parameters; the separate
    // addView attaches the view only if attachToParent is true, and it fails on a null parent.
    View root = inflater.inflate(R.layout.activity_navigation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Records the id before searching beneath rootView, so a null result breaks out with the
      // correct id for the message.
      id = R.id.fragment_navigation_options;
      FragmentContainerView fragmentNavigationOptions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavigationOptions == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new ActivityNavigationOptionsBinding((LinearLayout) rootView, fragmentNavigationOptions);
    }
    // Runs only after the break; the message carries the resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
