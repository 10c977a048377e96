/*
 * Binds the views of the fragment_subscription_new layout to typed final fields, so callers reach
 * each one without their own lookups. The two inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds 25 child views by id, checks each for null and
 * hands them, with the root, to the private constructor. bind stops at the first id it cannot find
 * and throws, so a returned binding never holds a missing view. The binding keeps no other state,
 * and getRoot returns the RelativeLayout that bind was given.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentSubscriptionNewBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and reached only through getRoot. Unlike the public
   * fields, it is not looked up by id; it is the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final View spacer1;

  @NonNull
  public final View spacer2;

  @NonNull
  public final View spacer3;

  @NonNull
  public final View spacer4;

  @NonNull
  public final TextView stripeFeeLabel;

  @NonNull
  public final TextView stripeFees;

  @NonNull
  public final ImageView stripeInfoButton;

  @NonNull
  public final CardView stripeSection;

  @NonNull
  public final TextView subscriptionBalance;

  @NonNull
  public final TextView subscriptionBalanceTitle;

  @NonNull
  public final Button subscriptionButtonStartPause;

  @NonNull
  public final TextView subscriptionCancel;

  @NonNull
  public final TextView subscriptionFee;

  @NonNull
  public final TextView subscriptionFeePaid;

  @NonNull
  public final TextView subscriptionFeePaidTitle;

  @NonNull
  public final TextView subscriptionFeeTitle;

  @NonNull
  public final TextView subscriptionPeriod;

  @NonNull
  public final TextView subscriptionSaas;

  @NonNull
  public final CardView subscriptionSection;

  @NonNull
  public final TextView subscriptionStatus;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final View trialInfoSpacer;

  @NonNull
  public final TextView trialStartInfo;

  /**
   * Private, so bind is the only way to create an instance. The arguments arrive in the same order
   * in which bind looks the views up, and each is stored as given.
   */
  private FragmentSubscriptionNewBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSpacer, @NonNull View spacer1, @NonNull View spacer2,
      @NonNull View spacer3, @NonNull View spacer4, @NonNull TextView stripeFeeLabel,
      @NonNull TextView stripeFees, @NonNull ImageView stripeInfoButton,
      @NonNull CardView stripeSection, @NonNull TextView subscriptionBalance,
      @NonNull TextView subscriptionBalanceTitle, @NonNull Button subscriptionButtonStartPause,
      @NonNull TextView subscriptionCancel, @NonNull TextView subscriptionFee,
      @NonNull TextView subscriptionFeePaid, @NonNull TextView subscriptionFeePaidTitle,
      @NonNull TextView subscriptionFeeTitle, @NonNull TextView subscriptionPeriod,
      @NonNull TextView subscriptionSaas, @NonNull CardView subscriptionSection,
      @NonNull TextView subscriptionStatus, @NonNull TextView subscriptionTitle,
      @NonNull View topSpacer, @NonNull View trialInfoSpacer, @NonNull TextView trialStartInfo) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.spacer4 = spacer4;
    this.stripeFeeLabel = stripeFeeLabel;
    this.stripeFees = stripeFees;
    this.stripeInfoButton = stripeInfoButton;
    this.stripeSection = stripeSection;
    this.subscriptionBalance = subscriptionBalance;
    this.subscriptionBalanceTitle = subscriptionBalanceTitle;
    this.subscriptionButtonStartPause = subscriptionButtonStartPause;
    this.subscriptionCancel = subscriptionCancel;
    this.subscriptionFee = subscriptionFee;
    this.subscriptionFeePaid = subscriptionFeePaid;
    this.subscriptionFeePaidTitle = subscriptionFeePaidTitle;
    this.subscriptionFeeTitle = subscriptionFeeTitle;
    this.subscriptionPeriod = subscriptionPeriod;
    this.subscriptionSaas = subscriptionSaas;
    this.subscriptionSection = subscriptionSection;
    this.subscriptionStatus = subscriptionStatus;
    this.subscriptionTitle = subscriptionTitle;
    this.topSpacer = topSpacer;
    this.trialInfoSpacer = trialInfoSpacer;
    this.trialStartInfo = trialStartInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that inflate produced or that was passed to bind, already cast to
    // RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root of the XML have nothing to build
    // LayoutParams from, and the caller must attach the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than parent.
    // A given parent still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_subscription_new, parent, false);
    // Attaching is done by hand after inflating. Passing true with a null parent leads to addView
    // on null, so callers that want the view attached must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the new
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order and the first failure wins: if both spacer_2 and
      // top_spacer were absent, only spacer_2 would be named in the exception.
      id = R.id.bottom_spacer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them has the id.
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.spacer_1;
      View spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer_2;
      View spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.spacer_3;
      View spacer3 = ViewBindings.findChildViewById(rootView, id);
      if (spacer3 == null) {
        break missingId;
      }

      id = R.id.spacer_4;
      View spacer4 = ViewBindings.findChildViewById(rootView, id);
      if (spacer4 == null) {
        break missingId;
      }

      id = R.id.stripe_fee_label;
      // The result is cast to the declared type, so a view with this id that is not a TextView
      // fails with ClassCastException rather than reaching the missing-view error.
      TextView stripeFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stripeFeeLabel == null) {
        break missingId;
      }

      id = R.id.stripe_fees;
      TextView stripeFees = ViewBindings.findChildViewById(rootView, id);
      if (stripeFees == null) {
        break missingId;
      }

      id = R.id.stripe_info_button;
      ImageView stripeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (stripeInfoButton == null) {
        break missingId;
      }

      id = R.id.stripe_section;
      CardView stripeSection = ViewBindings.findChildViewById(rootView, id);
      if (stripeSection == null) {
        break missingId;
      }

      id = R.id.subscription_balance;
      TextView subscriptionBalance = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBalance == null) {
        break missingId;
      }

      id = R.id.subscription_balance_title;
      TextView subscriptionBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBalanceTitle == null) {
        break missingId;
      }

      id = R.id.subscription_button_start_pause;
      // Declared as Button, so the view with this id must be a Button or a subclass of it for the
      // assignment to succeed.
      Button subscriptionButtonStartPause = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButtonStartPause == null) {
        break missingId;
      }

      id = R.id.subscription_cancel;
      TextView subscriptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCancel == null) {
        break missingId;
      }

      id = R.id.subscription_fee;
      TextView subscriptionFee = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFee == null) {
        break missingId;
      }

      id = R.id.subscription_fee_paid;
      TextView subscriptionFeePaid = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeePaid == null) {
        break missingId;
      }

      id = R.id.subscription_fee_paid_title;
      TextView subscriptionFeePaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeePaidTitle == null) {
        break missingId;
      }

      id = R.id.subscription_fee_title;
      TextView subscriptionFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeeTitle == null) {
        break missingId;
      }

      id = R.id.subscription_period;
      TextView subscriptionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriod == null) {
        break missingId;
      }

      id = R.id.subscription_saas;
      TextView subscriptionSaas = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSaas == null) {
        break missingId;
      }

      id = R.id.subscription_section;
      CardView subscriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSection == null) {
        break missingId;
      }

      id = R.id.subscription_status;
      TextView subscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatus == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.top_spacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.trial_info_spacer;
      View trialInfoSpacer = ViewBindings.findChildViewById(rootView, id);
      if (trialInfoSpacer == null) {
        break missingId;
      }

      id = R.id.trial_start_info;
      TextView trialStartInfo = ViewBindings.findChildViewById(rootView, id);
      if (trialStartInfo == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast assumes the layout's root is a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new FragmentSubscriptionNewBinding((RelativeLayout) rootView, bottomSpacer, spacer1,
          spacer2, spacer3, spacer4, stripeFeeLabel, stripeFees, stripeInfoButton, stripeSection,
          subscriptionBalance, subscriptionBalanceTitle, subscriptionButtonStartPause,
          subscriptionCancel, subscriptionFee, subscriptionFeePaid, subscriptionFeePaidTitle,
          subscriptionFeeTitle, subscriptionPeriod, subscriptionSaas, subscriptionSection,
          subscriptionStatus, subscriptionTitle, topSpacer, trialInfoSpacer, trialStartInfo);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. For
    // example, if the last lookup failed, the name ends in id/trial_start_info.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
