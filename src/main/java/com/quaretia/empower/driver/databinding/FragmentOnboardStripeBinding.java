/*
 * Binds the fragment_onboard_stripe layout, rooted in a LinearLayout, to two typed fields. inflate
 * builds the view tree and passes its root to bind, which finds a continue button and a title text
 * view by ID and throws if either is missing.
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

public final class FragmentOnboardStripeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton stripeButtonContinue;

  @NonNull
  public final TextView stripeButtonTitle;

  private FragmentOnboardStripeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton stripeButtonContinue, @NonNull TextView stripeButtonTitle) {
    this.rootView = rootView;
    this.stripeButtonContinue = stripeButtonContinue;
    this.stripeButtonTitle = stripeButtonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the LinearLayout itself; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboard_stripe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardStripeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. Because id is set just before each one, the error path names
    // that view: for example, the button's ID when stripe_button_continue is absent, without
    // looking up the title.
    missingId: {
      id = R.id.stripe_button_continue;
      MaterialButton stripeButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (stripeButtonContinue == null) {
        break missingId;
      }

      id = R.id.stripe_button_title;
      TextView stripeButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (stripeButtonTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentOnboardStripeBinding((LinearLayout) rootView, stripeButtonContinue,
          stripeButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
