/*
 * Wraps the activity_developer_settings layout: a LinearLayout root holding one required
 * FragmentContainerView. inflate creates the views and delegates to bind, which fails fast if that
 * container is absent.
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

public final class ActivityDeveloperSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentDevSettings;

  private ActivityDeveloperSettingsBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentDevSettings) {
    this.rootView = rootView;
    this.fragmentDevSettings = fragmentDevSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view; the explicit
    // addView below does that only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_developer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches beneath rootView; a null result breaks out of the labelled block with
      // id still holding fragment_dev_settings.
      id = R.id.fragment_dev_settings;
      FragmentContainerView fragmentDevSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDevSettings == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, otherwise the cast fails before any
      // binding exists.
      return new ActivityDeveloperSettingsBinding((LinearLayout) rootView, fragmentDevSettings);
    }
    // Only reachable through the break above; the resource name of the unresolved id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
