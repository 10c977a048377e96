/*
 * Gives typed access to the activity_onboard_stripe layout: a LinearLayout root holding the
 * fragment_stripe container. The static inflate methods create the view tree and hand it to bind,
 * which looks the container up once and fails loudly if the layout lacks it.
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

public final class ActivityOnboardStripeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentStripe;

  private ActivityOnboardStripeBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentStripe) {
    this.rootView = rootView;
    this.fragmentStripe = fragmentStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardStripeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboard_stripe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardStripeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the failure path after the block can turn it back into
      // a resource name for the message.
      id = R.id.fragment_stripe;
      FragmentContainerView fragmentStripe = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStripe == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActivityOnboardStripeBinding((LinearLayout) rootView, fragmentStripe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
