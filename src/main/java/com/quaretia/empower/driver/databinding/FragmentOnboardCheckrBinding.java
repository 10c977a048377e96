/*
 * Gives typed access to a LinearLayout-rooted layout with one MaterialButton and one title
 * TextView. inflate creates the views from R.layout.fragment_onboard_checkr and hands the root to
 * bind. bind fetches checkrButtonContinue and checkrOnboardTitle by ID, in that order, and
 * constructs the holder only when both are present. Otherwise it throws a NullPointerException
 * with the resource name of the first missing view.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardCheckrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No click listener is set here; whoever holds the binding decides what the button does.
   */
  @NonNull
  public final MaterialButton checkrButtonContinue;

  @NonNull
  public final TextView checkrOnboardTitle;

  private FragmentOnboardCheckrBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton checkrButtonContinue, @NonNull TextView checkrOnboardTitle) {
    this.rootView = rootView;
    this.checkrButtonContinue = checkrButtonContinue;
    this.checkrOnboardTitle = checkrOnboardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardCheckrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and adds the root to parent only when attachToParent is true, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static FragmentOnboardCheckrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_checkr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardCheckrBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // With both views absent, checkr_button_continue is the one reported, since it is looked up
    // first.
    missingId: {
      id = R.id.checkr_button_continue;
      MaterialButton checkrButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (checkrButtonContinue == null) {
        break missingId;
      }

      id = R.id.checkr_onboard_title;
      TextView checkrOnboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkrOnboardTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new FragmentOnboardCheckrBinding((LinearLayout) rootView, checkrButtonContinue,
          checkrOnboardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
