/*
 * Binds the fragment_instantpay layout, rooted in a FrameLayout, to sixteen typed child views:
 * text views, two cards, two buttons, a progress bar, layout containers and a RateCardEditText.
 * inflate creates the tree from that layout resource, and bind looks up each child by id in a
 * fixed order. Only when all sixteen are found does the private constructor build the binding. The
 * first absent id is reported by resource name in a NullPointerException, so callers never see a
 * partly filled binding.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.rate.card.RateCardEditText;

public final class FragmentInstantpayBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a RelativeLayout, whatever the name suggests, so only ViewGroup and layout methods apply
   * to it directly.
   */
  @NonNull
  public final RelativeLayout amountTextview;

  @NonNull
  public final TextView balanceAmount;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final CardView errorCard;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final TextView nextPayoutTime;

  @NonNull
  public final CardView payoutCard;

  @NonNull
  public final LinearLayout payoutLayout;

  @NonNull
  public final ProgressBar rateTabsProgress;

  @NonNull
  public final Button stripeDashboardButton;

  /**
   * A view class from the app's rate card package, stored with that type so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final RateCardEditText transferAmount;

  @NonNull
  public final TextView transferCurrency;

  @NonNull
  public final TextView withdrawalAmount;

  @NonNull
  public final Button withdrawalButton;

  /**
   * Private; bind is the only caller, and it passes each view only after a null check.
   */
  private FragmentInstantpayBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout amountTextview, @NonNull TextView balanceAmount,
      @NonNull TextView balanceText, @NonNull CardView errorCard, @NonNull TextView errorText,
      @NonNull TextView feeText, @NonNull RelativeLayout loadingView,
      @NonNull TextView nextPayoutTime, @NonNull CardView payoutCard,
      @NonNull LinearLayout payoutLayout, @NonNull ProgressBar rateTabsProgress,
      @NonNull Button stripeDashboardButton, @NonNull RateCardEditText transferAmount,
      @NonNull TextView transferCurrency, @NonNull TextView withdrawalAmount,
      @NonNull Button withdrawalButton) {
    this.rootView = rootView;
    this.amountTextview = amountTextview;
    this.balanceAmount = balanceAmount;
    this.balanceText = balanceText;
    this.errorCard = errorCard;
    this.errorText = errorText;
    this.feeText = feeText;
    this.loadingView = loadingView;
    this.nextPayoutTime = nextPayoutTime;
    this.payoutCard = payoutCard;
    this.payoutLayout = payoutLayout;
    this.rateTabsProgress = rateTabsProgress;
    this.stripeDashboardButton = stripeDashboardButton;
    this.transferAmount = transferAmount;
    this.transferCurrency = transferCurrency;
    this.withdrawalAmount = withdrawalAmount;
    this.withdrawalButton = withdrawalButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstantpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout parameters from a parent; callers add
    // getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstantpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the FrameLayout root instead of parent, which
    // bind requires; parent still provides layout parameters. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_instantpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstantpayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the failed view; with both
      // error_card and fee_text missing, only error_card is reported.
      id = R.id.amount_textview;
      RelativeLayout amountTextview = ViewBindings.findChildViewById(rootView, id);
      if (amountTextview == null) {
        break missingId;
      }

      id = R.id.balance_amount;
      TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.error_card;
      CardView errorCard = ViewBindings.findChildViewById(rootView, id);
      if (errorCard == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_payout_time;
      TextView nextPayoutTime = ViewBindings.findChildViewById(rootView, id);
      if (nextPayoutTime == null) {
        break missingId;
      }

      id = R.id.payout_card;
      CardView payoutCard = ViewBindings.findChildViewById(rootView, id);
      if (payoutCard == null) {
        break missingId;
      }

      id = R.id.payout_layout;
      LinearLayout payoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (payoutLayout == null) {
        break missingId;
      }

      id = R.id.rate_tabs_progress;
      ProgressBar rateTabsProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateTabsProgress == null) {
        break missingId;
      }

      id = R.id.stripe_dashboard_button;
      Button stripeDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (stripeDashboardButton == null) {
        break missingId;
      }

      id = R.id.transfer_amount;
      // The generic lookup is cast by this local's type, so a view of another class at this id
      // throws ClassCastException here rather than the missing-view error.
      RateCardEditText transferAmount = ViewBindings.findChildViewById(rootView, id);
      if (transferAmount == null) {
        break missingId;
      }

      id = R.id.transfer_currency;
      TextView transferCurrency = ViewBindings.findChildViewById(rootView, id);
      if (transferCurrency == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount;
      TextView withdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalAmount == null) {
        break missingId;
      }

      id = R.id.withdrawal_button;
      Button withdrawalButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalButton == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups; the cast requires a FrameLayout root and throws
      // ClassCastException otherwise.
      return new FragmentInstantpayBinding((FrameLayout) rootView, amountTextview, balanceAmount,
          balanceText, errorCard, errorText, feeText, loadingView, nextPayoutTime, payoutCard,
          payoutLayout, rateTabsProgress, stripeDashboardButton, transferAmount, transferCurrency,
          withdrawalAmount, withdrawalButton);
    }
    // Maps the failed id to its package:type/entry name, such as one ending in
    // ':id/withdrawal_button'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
