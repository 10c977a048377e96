/*
 * Holds typed references to the views of the fragment_subscription_v3 layout, so callers can reach
 * each one without repeated id lookups. The inflate overloads turn the layout resource into a view
 * tree and hand its root to bind. bind looks up each required child by id and passes the results
 * to the private constructor, which only stores them. Because bind either finds every view or
 * throws, an instance never holds a null field, and getRoot returns the same view that bind
 * received. Instances keep no other state, and the only ordering rule is that a binding is made
 * through inflate or bind before its fields are read.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quaretia.empower.driver.feature.earnings.LoadingCapsuleTextView;
import com.quaretia.empower.driver.feature.earnings.LoadingScannerLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the tree
 * it was built from. Inflating or binding again yields a new instance rather than updating this
 * one.
 */
public final class FragmentSubscriptionV3Binding implements ViewBinding {
  /**
   * Private because getRoot exposes it. It is the view passed to bind, cast to FrameLayout. A
   * layout whose top element is some other class therefore fails in bind with a
   * ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.bottom_spacer, the first id bind checks. It is typed as plain View, so any
   * view class carrying that id is accepted and only its presence is verified.
   */
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final View buttonSpacer;

  @NonNull
  public final View cardSpacer;

  /**
   * bind assigns the R.id.credit_applied_info_button lookup to an ImageView variable. The layout
   * must therefore declare an ImageView or a subclass under that id.
   */
  @NonNull
  public final ImageView creditAppliedInfoButton;

  /**
   * Found under R.id.credits_section and held as a RelativeLayout. Changing that element's class
   * in the layout means changing this field, the constructor parameter and the local variable in
   * bind together.
   */
  @NonNull
  public final RelativeLayout creditsSection;

  /**
   * Typed as the custom LoadingCapsuleTextView from the earnings feature package. The layout must
   * declare that class, or a subclass of it, under R.id.dispute_fee_label.
   */
  @NonNull
  public final LoadingCapsuleTextView disputeFeeLabel;

  @NonNull
  public final LoadingCapsuleTextView disputeFees;

  @NonNull
  public final ImageView disputeInfoButton;

  /**
   * Found under R.id.dispute_insurance_section as a RelativeLayout. Its children are bound as
   * separate fields rather than reached through this one.
   */
  @NonNull
  public final RelativeLayout disputeInsuranceSection;

  @NonNull
  public final View disputeSectionBottomSpacer;

  /**
   * A plain TextView found under R.id.dsm_info, unlike the many neighbouring text fields typed as
   * LoadingCapsuleTextView.
   */
  @NonNull
  public final TextView dsmInfo;

  @NonNull
  public final LoadingCapsuleTextView flexFeeBalanceDue;

  @NonNull
  public final LoadingCapsuleTextView flexFeeBalanceDueAmount;

  @NonNull
  public final LoadingCapsuleTextView flexFeePaid;

  @NonNull
  public final LoadingCapsuleTextView flexFeePaidAmount;

  @NonNull
  public final LoadingCapsuleTextView flexMax;

  @NonNull
  public final LoadingCapsuleTextView flexMin;

  /**
   * Found under R.id.flex_plan_fee_layout. It is checked independently of standardPlanFeeLayout,
   * so both containers must be present in the layout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout flexPlanFeeLayout;

  @NonNull
  public final ImageView flexPlanInfoButton;

  @NonNull
  public final TextView flexSeparator;

  @NonNull
  public final LoadingCapsuleTextView flexSubscriptionFeeTitle;

  @NonNull
  public final LoadingCapsuleTextView flexUsageBased;

  /**
   * Bound from R.id.inner_spacer_1. The underscore before the digit is dropped in the camel-case
   * field name, which matters when searching the layout for the matching id.
   */
  @NonNull
  public final View innerSpacer1;

  /**
   * The only field of type LoadingScannerLayout, found under R.id.loading_view. As with the other
   * custom types, a view of another class under that id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LoadingScannerLayout loadingView;

  @NonNull
  public final TextView messageAlertText;

  @NonNull
  public final TextView messageAlertTitle;

  /**
   * Found under R.id.message_layout as a LinearLayout. bind checks only that it exists, not where
   * it sits relative to messageSection.
   */
  @NonNull
  public final LinearLayout messageLayout;

  /**
   * Declared as the androidx CardView. A view of another class under R.id.message_section fails
   * the typed assignment in bind.
   */
  @NonNull
  public final CardView messageSection;

  @NonNull
  public final LoadingCapsuleTextView refundLabel;

  @NonNull
  public final LoadingCapsuleTextView refundOwedAmount;

  /**
   * Found under R.id.refund_section as a CardView. The refund spacers above and below it are bound
   * as separate View fields.
   */
  @NonNull
  public final CardView refundSection;

  @NonNull
  public final View refundSectionBottomSpacer;

  @NonNull
  public final View refundSectionTopSpacer;

  /**
   * Found under R.id.select_plan_list and typed as LinearLayout. Any child views it holds are
   * reached through ordinary ViewGroup calls, since the binding exposes none of them.
   */
  @NonNull
  public final LinearLayout selectPlanList;

  /**
   * Bound from R.id.spacer_1. Like the other spacers, it is typed as plain View, so only its
   * existence is enforced.
   */
  @NonNull
  public final View spacer1;

  @NonNull
  public final View spacer2;

  @NonNull
  public final View spacer3;

  /**
   * Found under R.id.standard_plan_fee_layout as a RelativeLayout. It is a required lookup just
   * like flexPlanFeeLayout, even though the two hold different fee rows.
   */
  @NonNull
  public final RelativeLayout standardPlanFeeLayout;

  @NonNull
  public final LoadingCapsuleTextView stripeFeeLabel;

  @NonNull
  public final LoadingCapsuleTextView stripeFees;

  @NonNull
  public final ImageView stripeInfoButton;

  @NonNull
  public final CardView stripeSection;

  @NonNull
  public final View stripeSectionBottomSpacer;

  @NonNull
  public final View stripeSectionTopSpacer;

  /**
   * Found under R.id.subscription_active. subscriptionNotActive is a separate lookup, and bind
   * does nothing to their visibility, so both must exist and their states are left to the caller.
   */
  @NonNull
  public final LinearLayout subscriptionActive;

  @NonNull
  public final TextView subscriptionAlertMessage;

  @NonNull
  public final TextView subscriptionAlertTitle;

  @NonNull
  public final LoadingCapsuleTextView subscriptionBalance;

  /**
   * The only Button field. The view under R.id.subscription_button_start_pause must be a Button or
   * a subclass of it.
   */
  @NonNull
  public final Button subscriptionButtonStartPause;

  @NonNull
  public final TextView subscriptionCancel;

  @NonNull
  public final LoadingCapsuleTextView subscriptionCreditsApplied;

  @NonNull
  public final LoadingCapsuleTextView subscriptionCreditsAppliedAmount;

  @NonNull
  public final LoadingCapsuleTextView subscriptionCreditsAvailable;

  @NonNull
  public final LoadingCapsuleTextView subscriptionCreditsAvailableAmount;

  @NonNull
  public final RelativeLayout subscriptionDueLayout;

  @NonNull
  public final LoadingCapsuleTextView subscriptionFee;

  /**
   * Bound from R.id.subscription_fee_nocredits. Because the id has no underscore between its last
   * two words, the field name keeps "Nocredits" as a single word.
   */
  @NonNull
  public final LoadingCapsuleTextView subscriptionFeeNocredits;

  @NonNull
  public final LoadingCapsuleTextView subscriptionFeePaid;

  @NonNull
  public final LoadingCapsuleTextView subscriptionFeeTitle;

  /**
   * A plain TextView, whereas the status fields nearby use LoadingCapsuleTextView. Switching its
   * layout class requires editing the field type here and in bind together.
   */
  @NonNull
  public final TextView subscriptionInactiveReason;

  @NonNull
  public final LinearLayout subscriptionMetadataLayout;

  /**
   * Found under R.id.subscription_not_active as a LinearLayout. It is required alongside
   * subscriptionActive.
   */
  @NonNull
  public final LinearLayout subscriptionNotActive;

  @NonNull
  public final LoadingCapsuleTextView subscriptionPeriod;

  @NonNull
  public final LinearLayout subscriptionPeriodLayout;

  @NonNull
  public final LoadingCapsuleTextView subscriptionPeriodTime;

  /**
   * The only ProgressBar field. It is found under R.id.subscription_progress and must be a
   * ProgressBar or a subclass.
   */
  @NonNull
  public final ProgressBar subscriptionProgress;

  @NonNull
  public final LoadingCapsuleTextView subscriptionRefundTitle;

  @NonNull
  public final TextView subscriptionSaas;

  /**
   * Found under R.id.subscription_section as a CardView.
   */
  @NonNull
  public final CardView subscriptionSection;

  @NonNull
  public final LoadingCapsuleTextView subscriptionStatus;

  @NonNull
  public final LoadingCapsuleTextView subscriptionStatusReason;

  @NonNull
  public final LoadingCapsuleTextView subscriptionStripeFeeTitle;

  @NonNull
  public final LoadingCapsuleTextView subscriptionTitle;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final LoadingCapsuleTextView trialFeeFree;

  /**
   * Found by the last lookup in bind. If this view is the one reported missing, every other
   * required view was already found.
   */
  @NonNull
  public final View trialInfoSpacer;

  /**
   * Private, so instances come only from bind, which guarantees each argument is non-null. The
   * constructor performs no checks of its own and stores references, so the fields point at the
   * live views in the tree rather than copies. Many parameters share a type, such as View or
   * LoadingCapsuleTextView, so a reordered argument list in bind would still compile but bind the
   * wrong view to a field.
   */
  private FragmentSubscriptionV3Binding(@NonNull FrameLayout rootView,
      @NonNull View bottomSpacer, @NonNull View buttonSpacer, @NonNull View cardSpacer,
      @NonNull ImageView creditAppliedInfoButton, @NonNull RelativeLayout creditsSection,
      @NonNull LoadingCapsuleTextView disputeFeeLabel, @NonNull LoadingCapsuleTextView disputeFees,
      @NonNull ImageView disputeInfoButton, @NonNull RelativeLayout disputeInsuranceSection,
      @NonNull View disputeSectionBottomSpacer, @NonNull TextView dsmInfo,
      @NonNull LoadingCapsuleTextView flexFeeBalanceDue,
      @NonNull LoadingCapsuleTextView flexFeeBalanceDueAmount,
      @NonNull LoadingCapsuleTextView flexFeePaid,
      @NonNull LoadingCapsuleTextView flexFeePaidAmount, @NonNull LoadingCapsuleTextView flexMax,
      @NonNull LoadingCapsuleTextView flexMin, @NonNull RelativeLayout flexPlanFeeLayout,
      @NonNull ImageView flexPlanInfoButton, @NonNull TextView flexSeparator,
      @NonNull LoadingCapsuleTextView flexSubscriptionFeeTitle,
      @NonNull LoadingCapsuleTextView flexUsageBased, @NonNull View innerSpacer1,
      @NonNull LoadingScannerLayout loadingView, @NonNull TextView messageAlertText,
      @NonNull TextView messageAlertTitle, @NonNull LinearLayout messageLayout,
      @NonNull CardView messageSection, @NonNull LoadingCapsuleTextView refundLabel,
      @NonNull LoadingCapsuleTextView refundOwedAmount, @NonNull CardView refundSection,
      @NonNull View refundSectionBottomSpacer, @NonNull View refundSectionTopSpacer,
      @NonNull LinearLayout selectPlanList, @NonNull View spacer1, @NonNull View spacer2,
      @NonNull View spacer3, @NonNull RelativeLayout standardPlanFeeLayout,
      @NonNull LoadingCapsuleTextView stripeFeeLabel, @NonNull LoadingCapsuleTextView stripeFees,
      @NonNull ImageView stripeInfoButton, @NonNull CardView stripeSection,
      @NonNull View stripeSectionBottomSpacer, @NonNull View stripeSectionTopSpacer,
      @NonNull LinearLayout subscriptionActive, @NonNull TextView subscriptionAlertMessage,
      @NonNull TextView subscriptionAlertTitle,
      @NonNull LoadingCapsuleTextView subscriptionBalance,
      @NonNull Button subscriptionButtonStartPause, @NonNull TextView subscriptionCancel,
      @NonNull LoadingCapsuleTextView subscriptionCreditsApplied,
      @NonNull LoadingCapsuleTextView subscriptionCreditsAppliedAmount,
      @NonNull LoadingCapsuleTextView subscriptionCreditsAvailable,
      @NonNull LoadingCapsuleTextView subscriptionCreditsAvailableAmount,
      @NonNull RelativeLayout subscriptionDueLayout, @NonNull LoadingCapsuleTextView subscriptionFee,
      @NonNull LoadingCapsuleTextView subscriptionFeeNocredits,
      @NonNull LoadingCapsuleTextView subscriptionFeePaid,
      @NonNull LoadingCapsuleTextView subscriptionFeeTitle,
      @NonNull TextView subscriptionInactiveReason,
      @NonNull LinearLayout subscriptionMetadataLayout,
      @NonNull LinearLayout subscriptionNotActive,
      @NonNull LoadingCapsuleTextView subscriptionPeriod,
      @NonNull LinearLayout subscriptionPeriodLayout,
      @NonNull LoadingCapsuleTextView subscriptionPeriodTime,
      @NonNull ProgressBar subscriptionProgress,
      @NonNull LoadingCapsuleTextView subscriptionRefundTitle, @NonNull TextView subscriptionSaas,
      @NonNull CardView subscriptionSection, @NonNull LoadingCapsuleTextView subscriptionStatus,
      @NonNull LoadingCapsuleTextView subscriptionStatusReason,
      @NonNull LoadingCapsuleTextView subscriptionStripeFeeTitle,
      @NonNull LoadingCapsuleTextView subscriptionTitle, @NonNull View topSpacer,
      @NonNull LoadingCapsuleTextView trialFeeFree, @NonNull View trialInfoSpacer) {
    // Each parameter is paired with the field of the same name. The order of these assignments has
    // no effect on the result.
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.buttonSpacer = buttonSpacer;
    this.cardSpacer = cardSpacer;
    this.creditAppliedInfoButton = creditAppliedInfoButton;
    this.creditsSection = creditsSection;
    this.disputeFeeLabel = disputeFeeLabel;
    this.disputeFees = disputeFees;
    this.disputeInfoButton = disputeInfoButton;
    this.disputeInsuranceSection = disputeInsuranceSection;
    this.disputeSectionBottomSpacer = disputeSectionBottomSpacer;
    this.dsmInfo = dsmInfo;
    this.flexFeeBalanceDue = flexFeeBalanceDue;
    this.flexFeeBalanceDueAmount = flexFeeBalanceDueAmount;
    this.flexFeePaid = flexFeePaid;
    this.flexFeePaidAmount = flexFeePaidAmount;
    this.flexMax = flexMax;
    this.flexMin = flexMin;
    this.flexPlanFeeLayout = flexPlanFeeLayout;
    this.flexPlanInfoButton = flexPlanInfoButton;
    this.flexSeparator = flexSeparator;
    this.flexSubscriptionFeeTitle = flexSubscriptionFeeTitle;
    this.flexUsageBased = flexUsageBased;
    this.innerSpacer1 = innerSpacer1;
    this.loadingView = loadingView;
    this.messageAlertText = messageAlertText;
    this.messageAlertTitle = messageAlertTitle;
    this.messageLayout = messageLayout;
    this.messageSection = messageSection;
    this.refundLabel = refundLabel;
    this.refundOwedAmount = refundOwedAmount;
    this.refundSection = refundSection;
    this.refundSectionBottomSpacer = refundSectionBottomSpacer;
    this.refundSectionTopSpacer = refundSectionTopSpacer;
    this.selectPlanList = selectPlanList;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.standardPlanFeeLayout = standardPlanFeeLayout;
    this.stripeFeeLabel = stripeFeeLabel;
    this.stripeFees = stripeFees;
    this.stripeInfoButton = stripeInfoButton;
    this.stripeSection = stripeSection;
    this.stripeSectionBottomSpacer = stripeSectionBottomSpacer;
    this.stripeSectionTopSpacer = stripeSectionTopSpacer;
    this.subscriptionActive = subscriptionActive;
    this.subscriptionAlertMessage = subscriptionAlertMessage;
    this.subscriptionAlertTitle = subscriptionAlertTitle;
    this.subscriptionBalance = subscriptionBalance;
    this.subscriptionButtonStartPause = subscriptionButtonStartPause;
    this.subscriptionCancel = subscriptionCancel;
    this.subscriptionCreditsApplied = subscriptionCreditsApplied;
    this.subscriptionCreditsAppliedAmount = subscriptionCreditsAppliedAmount;
    this.subscriptionCreditsAvailable = subscriptionCreditsAvailable;
    this.subscriptionCreditsAvailableAmount = subscriptionCreditsAvailableAmount;
    this.subscriptionDueLayout = subscriptionDueLayout;
    this.subscriptionFee = subscriptionFee;
    this.subscriptionFeeNocredits = subscriptionFeeNocredits;
    this.subscriptionFeePaid = subscriptionFeePaid;
    this.subscriptionFeeTitle = subscriptionFeeTitle;
    this.subscriptionInactiveReason = subscriptionInactiveReason;
    this.subscriptionMetadataLayout = subscriptionMetadataLayout;
    this.subscriptionNotActive = subscriptionNotActive;
    this.subscriptionPeriod = subscriptionPeriod;
    this.subscriptionPeriodLayout = subscriptionPeriodLayout;
    this.subscriptionPeriodTime = subscriptionPeriodTime;
    this.subscriptionProgress = subscriptionProgress;
    this.subscriptionRefundTitle = subscriptionRefundTitle;
    this.subscriptionSaas = subscriptionSaas;
    this.subscriptionSection = subscriptionSection;
    this.subscriptionStatus = subscriptionStatus;
    this.subscriptionStatusReason = subscriptionStatusReason;
    this.subscriptionStripeFeeTitle = subscriptionStripeFeeTitle;
    this.subscriptionTitle = subscriptionTitle;
    this.topSpacer = topSpacer;
    this.trialFeeFree = trialFeeFree;
    this.trialInfoSpacer = trialInfoSpacer;
  }

  /**
   * Narrows ViewBinding.getRoot from View to FrameLayout through a covariant return type, so
   * callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root gets no parent-derived layout
   * params and is not added anywhere, so the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentSubscriptionV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the method calls
   * parent.addView on it directly. With attachToParent false, parent may be null and is used only
   * during inflation.
   */
  @NonNull
  public static FragmentSubscriptionV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build the root's layout
    // params from parent. It still returns the inflated top view itself rather than parent, so
    // bind receives the layout's own FrameLayout and its cast holds.
    View root = inflater.inflate(R.layout.fragment_subscription_v3, parent, false);
    // Attaching is done here by hand after inflation, not through the inflater flag, for the
    // reason above. addView with a single argument appends the root as the last child of parent
    // and keeps the layout params that inflate already set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not just ones from inflate, as long as the root is a
   * FrameLayout and every required id is present beneath it. It either returns a fully populated
   * binding or throws; a partial one is never returned.
   */
  @NonNull
  public static FragmentSubscriptionV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives all failed lookups a single exit. Each null result breaks out to the
    // code after the block, where id still holds the failing lookup, and the only normal way out
    // is the return at the end. The label shares its name with the later String variable, which
    // Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so each failure reports exactly
      // one id. For example, with both R.id.dsm_info and R.id.loading_view absent, the error names
      // dsm_info, because it is checked earlier.
      id = R.id.bottom_spacer;
      // findChildViewById is generic in its return type, so the declared local type sets the class
      // requirement. For View, any found view fits.
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.button_spacer;
      View buttonSpacer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpacer == null) {
        break missingId;
      }

      id = R.id.card_spacer;
      View cardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (cardSpacer == null) {
        break missingId;
      }

      id = R.id.credit_applied_info_button;
      // The target type ImageView means a view that exists under this id but is of an unrelated
      // class throws ClassCastException at this assignment. That exception leaves bind without the
      // named-id message built below.
      ImageView creditAppliedInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedInfoButton == null) {
        break missingId;
      }

      id = R.id.credits_section;
      RelativeLayout creditsSection = ViewBindings.findChildViewById(rootView, id);
      if (creditsSection == null) {
        break missingId;
      }

      id = R.id.dispute_fee_label;
      LoadingCapsuleTextView disputeFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (disputeFeeLabel == null) {
        break missingId;
      }

      id = R.id.dispute_fees;
      LoadingCapsuleTextView disputeFees = ViewBindings.findChildViewById(rootView, id);
      if (disputeFees == null) {
        break missingId;
      }

      id = R.id.dispute_info_button;
      ImageView disputeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (disputeInfoButton == null) {
        break missingId;
      }

      id = R.id.dispute_insurance_section;
      RelativeLayout disputeInsuranceSection = ViewBindings.findChildViewById(rootView, id);
      if (disputeInsuranceSection == null) {
        break missingId;
      }

      id = R.id.dispute_section_bottom_spacer;
      View disputeSectionBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (disputeSectionBottomSpacer == null) {
        break missingId;
      }

      id = R.id.dsm_info;
      TextView dsmInfo = ViewBindings.findChildViewById(rootView, id);
      if (dsmInfo == null) {
        break missingId;
      }

      id = R.id.flex_fee_balance_due;
      LoadingCapsuleTextView flexFeeBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeBalanceDue == null) {
        break missingId;
      }

      id = R.id.flex_fee_balance_due_amount;
      LoadingCapsuleTextView flexFeeBalanceDueAmount = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeBalanceDueAmount == null) {
        break missingId;
      }

      id = R.id.flex_fee_paid;
      LoadingCapsuleTextView flexFeePaid = ViewBindings.findChildViewById(rootView, id);
      if (flexFeePaid == null) {
        break missingId;
      }

      id = R.id.flex_fee_paid_amount;
      LoadingCapsuleTextView flexFeePaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (flexFeePaidAmount == null) {
        break missingId;
      }

      id = R.id.flex_max;
      LoadingCapsuleTextView flexMax = ViewBindings.findChildViewById(rootView, id);
      if (flexMax == null) {
        break missingId;
      }

      id = R.id.flex_min;
      LoadingCapsuleTextView flexMin = ViewBindings.findChildViewById(rootView, id);
      if (flexMin == null) {
        break missingId;
      }

      id = R.id.flex_plan_fee_layout;
      RelativeLayout flexPlanFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexPlanFeeLayout == null) {
        break missingId;
      }

      id = R.id.flex_plan_info_button;
      ImageView flexPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (flexPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.flex_separator;
      TextView flexSeparator = ViewBindings.findChildViewById(rootView, id);
      if (flexSeparator == null) {
        break missingId;
      }

      id = R.id.flex_subscription_fee_title;
      LoadingCapsuleTextView flexSubscriptionFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexSubscriptionFeeTitle == null) {
        break missingId;
      }

      id = R.id.flex_usage_based;
      LoadingCapsuleTextView flexUsageBased = ViewBindings.findChildViewById(rootView, id);
      if (flexUsageBased == null) {
        break missingId;
      }

      id = R.id.inner_spacer_1;
      View innerSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (innerSpacer1 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Requires the view under R.id.loading_view to be a LoadingScannerLayout, following the same
      // cast rule as the other typed lookups.
      LoadingScannerLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_alert_text;
      TextView messageAlertText = ViewBindings.findChildViewById(rootView, id);
      if (messageAlertText == null) {
        break missingId;
      }

      id = R.id.message_alert_title;
      TextView messageAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageAlertTitle == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_section;
      CardView messageSection = ViewBindings.findChildViewById(rootView, id);
      if (messageSection == null) {
        break missingId;
      }

      id = R.id.refund_label;
      LoadingCapsuleTextView refundLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundLabel == null) {
        break missingId;
      }

      id = R.id.refund_owed_amount;
      LoadingCapsuleTextView refundOwedAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundOwedAmount == null) {
        break missingId;
      }

      id = R.id.refund_section;
      CardView refundSection = ViewBindings.findChildViewById(rootView, id);
      if (refundSection == null) {
        break missingId;
      }

      id = R.id.refund_section_bottom_spacer;
      View refundSectionBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (refundSectionBottomSpacer == null) {
        break missingId;
      }

      id = R.id.refund_section_top_spacer;
      View refundSectionTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (refundSectionTopSpacer == null) {
        break missingId;
      }

      id = R.id.select_plan_list;
      LinearLayout selectPlanList = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanList == null) {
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

      id = R.id.standard_plan_fee_layout;
      RelativeLayout standardPlanFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanFeeLayout == null) {
        break missingId;
      }

      id = R.id.stripe_fee_label;
      LoadingCapsuleTextView stripeFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stripeFeeLabel == null) {
        break missingId;
      }

      id = R.id.stripe_fees;
      LoadingCapsuleTextView stripeFees = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.stripe_section_bottom_spacer;
      View stripeSectionBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (stripeSectionBottomSpacer == null) {
        break missingId;
      }

      id = R.id.stripe_section_top_spacer;
      View stripeSectionTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (stripeSectionTopSpacer == null) {
        break missingId;
      }

      id = R.id.subscription_active;
      LinearLayout subscriptionActive = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActive == null) {
        break missingId;
      }

      id = R.id.subscription_alert_message;
      TextView subscriptionAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAlertMessage == null) {
        break missingId;
      }

      id = R.id.subscription_alert_title;
      TextView subscriptionAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAlertTitle == null) {
        break missingId;
      }

      id = R.id.subscription_balance;
      LoadingCapsuleTextView subscriptionBalance = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBalance == null) {
        break missingId;
      }

      id = R.id.subscription_button_start_pause;
      // Declared as Button, so a view of a different class under this id fails here with
      // ClassCastException rather than being reported as missing.
      Button subscriptionButtonStartPause = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButtonStartPause == null) {
        break missingId;
      }

      id = R.id.subscription_cancel;
      TextView subscriptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCancel == null) {
        break missingId;
      }

      id = R.id.subscription_credits_applied;
      LoadingCapsuleTextView subscriptionCreditsApplied = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsApplied == null) {
        break missingId;
      }

      id = R.id.subscription_credits_applied_amount;
      LoadingCapsuleTextView subscriptionCreditsAppliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsAppliedAmount == null) {
        break missingId;
      }

      id = R.id.subscription_credits_available;
      LoadingCapsuleTextView subscriptionCreditsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsAvailable == null) {
        break missingId;
      }

      id = R.id.subscription_credits_available_amount;
      LoadingCapsuleTextView subscriptionCreditsAvailableAmount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsAvailableAmount == null) {
        break missingId;
      }

      id = R.id.subscription_due_layout;
      RelativeLayout subscriptionDueLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDueLayout == null) {
        break missingId;
      }

      id = R.id.subscription_fee;
      LoadingCapsuleTextView subscriptionFee = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFee == null) {
        break missingId;
      }

      id = R.id.subscription_fee_nocredits;
      LoadingCapsuleTextView subscriptionFeeNocredits = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeeNocredits == null) {
        break missingId;
      }

      id = R.id.subscription_fee_paid;
      LoadingCapsuleTextView subscriptionFeePaid = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeePaid == null) {
        break missingId;
      }

      id = R.id.subscription_fee_title;
      LoadingCapsuleTextView subscriptionFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeeTitle == null) {
        break missingId;
      }

      id = R.id.subscription_inactive_reason;
      TextView subscriptionInactiveReason = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInactiveReason == null) {
        break missingId;
      }

      id = R.id.subscription_metadata_layout;
      LinearLayout subscriptionMetadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMetadataLayout == null) {
        break missingId;
      }

      id = R.id.subscription_not_active;
      LinearLayout subscriptionNotActive = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNotActive == null) {
        break missingId;
      }

      id = R.id.subscription_period;
      LoadingCapsuleTextView subscriptionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriod == null) {
        break missingId;
      }

      id = R.id.subscription_period_layout;
      LinearLayout subscriptionPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriodLayout == null) {
        break missingId;
      }

      id = R.id.subscription_period_time;
      LoadingCapsuleTextView subscriptionPeriodTime = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriodTime == null) {
        break missingId;
      }

      id = R.id.subscription_progress;
      ProgressBar subscriptionProgress = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProgress == null) {
        break missingId;
      }

      id = R.id.subscription_refund_title;
      LoadingCapsuleTextView subscriptionRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRefundTitle == null) {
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
      LoadingCapsuleTextView subscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatus == null) {
        break missingId;
      }

      id = R.id.subscription_status_reason;
      LoadingCapsuleTextView subscriptionStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusReason == null) {
        break missingId;
      }

      id = R.id.subscription_stripe_fee_title;
      LoadingCapsuleTextView subscriptionStripeFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStripeFeeTitle == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      LoadingCapsuleTextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.top_spacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.trial_fee_free;
      LoadingCapsuleTextView trialFeeFree = ViewBindings.findChildViewById(rootView, id);
      if (trialFeeFree == null) {
        break missingId;
      }

      // This is the final lookup. Getting past this check means every required view exists, so the
      // constructor call below receives only non-null references.
      id = R.id.trial_info_spacer;
      View trialInfoSpacer = ViewBindings.findChildViewById(rootView, id);
      if (trialInfoSpacer == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A non-FrameLayout root with a
      // missing child therefore reports the missing id, while one with every child present fails
      // here with ClassCastException. The argument order must match the constructor's parameter
      // list exactly.
      return new FragmentSubscriptionV3Binding((FrameLayout) rootView, bottomSpacer, buttonSpacer,
          cardSpacer, creditAppliedInfoButton, creditsSection, disputeFeeLabel, disputeFees,
          disputeInfoButton, disputeInsuranceSection, disputeSectionBottomSpacer, dsmInfo,
          flexFeeBalanceDue, flexFeeBalanceDueAmount, flexFeePaid, flexFeePaidAmount, flexMax,
          flexMin, flexPlanFeeLayout, flexPlanInfoButton, flexSeparator, flexSubscriptionFeeTitle,
          flexUsageBased, innerSpacer1, loadingView, messageAlertText, messageAlertTitle,
          messageLayout, messageSection, refundLabel, refundOwedAmount, refundSection,
          refundSectionBottomSpacer, refundSectionTopSpacer, selectPlanList, spacer1, spacer2,
          spacer3, standardPlanFeeLayout, stripeFeeLabel, stripeFees, stripeInfoButton, stripeSection,
          stripeSectionBottomSpacer, stripeSectionTopSpacer, subscriptionActive,
          subscriptionAlertMessage, subscriptionAlertTitle, subscriptionBalance,
          subscriptionButtonStartPause, subscriptionCancel, subscriptionCreditsApplied,
          subscriptionCreditsAppliedAmount, subscriptionCreditsAvailable,
          subscriptionCreditsAvailableAmount, subscriptionDueLayout, subscriptionFee,
          subscriptionFeeNocredits, subscriptionFeePaid, subscriptionFeeTitle,
          subscriptionInactiveReason, subscriptionMetadataLayout, subscriptionNotActive,
          subscriptionPeriod, subscriptionPeriodLayout, subscriptionPeriodTime, subscriptionProgress,
          subscriptionRefundTitle, subscriptionSaas, subscriptionSection, subscriptionStatus,
          subscriptionStatusReason, subscriptionStripeFeeTitle, subscriptionTitle, topSpacer,
          trialFeeFree, trialInfoSpacer);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that integer into the full resource name in package:type/entry form,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind or inflate time, carrying the
    // resource name appended with concat, rather than as a later failure on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
