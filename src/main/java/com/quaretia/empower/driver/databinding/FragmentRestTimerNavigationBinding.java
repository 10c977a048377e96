/*
 * Binds fragment_rest_timer_navigation, whose FrameLayout root is the only view this binding
 * exposes; no child view is looked up.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class FragmentRestTimerNavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRestTimerNavigationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestTimerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestTimerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rest_timer_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestTimerNavigationBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so this check alone rejects a null argument.
    // Without it, casting null would succeed and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRestTimerNavigationBinding((FrameLayout) rootView);
  }
}
