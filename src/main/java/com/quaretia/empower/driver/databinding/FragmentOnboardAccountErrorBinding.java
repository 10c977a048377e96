/*
 * Gives typed access to a layout rooted in a NestedScrollView with two required TextViews, found
 * by R.id.account_error_text and R.id.account_title_text. inflate builds the tree from
 * R.layout.fragment_onboard_account_error and delegates to bind. bind looks the two up in that
 * order and builds the holder only if both exist; otherwise it throws a NullPointerException
 * naming the first one missing.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentOnboardAccountErrorBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nothing in this class writes text to either TextView; the caller fills them after binding.
   */
  @NonNull
  public final TextView accountErrorText;

  @NonNull
  public final TextView accountTitleText;

  /**
   * Private, so instances come only from bind after both views have been checked.
   */
  private FragmentOnboardAccountErrorBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accountErrorText, @NonNull TextView accountTitleText) {
    this.rootView = rootView;
    this.accountErrorText = accountErrorText;
    this.accountTitleText = accountTitleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with false and calls parent.addView itself when attachToParent is true, so a
   * null parent is only allowed when attachToParent is false.
   */
  @NonNull
  public static FragmentOnboardAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_account_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardAccountErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If both text views are absent, account_error_text is reported because it is checked first.
    missingId: {
      id = R.id.account_error_text;
      TextView accountErrorText = ViewBindings.findChildViewById(rootView, id);
      if (accountErrorText == null) {
        break missingId;
      }

      id = R.id.account_title_text;
      TextView accountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is a NestedScrollView.
      return new FragmentOnboardAccountErrorBinding((NestedScrollView) rootView, accountErrorText,
          accountTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
