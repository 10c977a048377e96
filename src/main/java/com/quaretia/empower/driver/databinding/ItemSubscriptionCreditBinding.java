/*
 * Binds a subscription credit row, a LinearLayout holding an amount text and a reason text, to two
 * typed fields. inflate creates the row from item_subscription_credit and finishes in bind, which
 * may also be called on a view inflated elsewhere. Both children are required, and the first one
 * absent is reported by resource name in a NullPointerException.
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

import com.quaretia.empower.driver.R;

public final class ItemSubscriptionCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subscriptionCreditsAmount;

  @NonNull
  public final TextView subscriptionCreditsAmountReason;

  private ItemSubscriptionCreditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subscriptionCreditsAmount,
      @NonNull TextView subscriptionCreditsAmountReason) {
    this.rootView = rootView;
    this.subscriptionCreditsAmount = subscriptionCreditsAmount;
    this.subscriptionCreditsAmountReason = subscriptionCreditsAmountReason;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates with no parent, so the row is neither attached nor given
    // layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the row itself; when a parent is given it still
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_subscription_credit, parent, false);
    // Calling with attachToParent true and a null parent fails here, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionCreditBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    missingId: {
      id = R.id.subscription_credits_amount;
      TextView subscriptionCreditsAmount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsAmount == null) {
        break missingId;
      }

      id = R.id.subscription_credits_amount_reason;
      TextView subscriptionCreditsAmountReason = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsAmountReason == null) {
        break missingId;
      }

      return new ItemSubscriptionCreditBinding((LinearLayout) rootView, subscriptionCreditsAmount,
          subscriptionCreditsAmountReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
