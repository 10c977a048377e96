/*
 * Holds typed references to the views of the fragment_subscription_v2 layout, so callers can reach
 * them without repeated id lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and passes its root to bind. They can also call bind directly on a view that
 * is already inflated. bind looks up all 38 required children by id in a fixed order and calls the
 * private constructor only once every one is found, so every public field is non-null for the life
 * of the object. The root must be a FrameLayout, because bind casts it before construction and
 * getRoot returns it with that type.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Instances are immutable, because all fields are final and assigned once in the constructor. The
 * references point at the views found under the root when bind ran, and later changes to the view
 * tree do not update them.
 */
public final class FragmentSubscriptionV2Binding implements ViewBinding {
/**
 * Root of the inflated hierarchy. It is kept private and exposed only through getRoot, so the
 * ViewBinding interface can return it typed as FrameLayout.
 */
@NonNull
private final FrameLayout rootView;

@NonNull
public final View bottomSpacer;

@NonNull
public final View buttonSpacer;

@NonNull
public final View cardSpacer;

@NonNull
public final View innerSpacer1;

@NonNull
public final View innerSpacer2;

@NonNull
public final View innerSpacer3;

@NonNull
public final View innerSpacer4;

/**
 * Declared with its concrete class, so bind's lookup result is cast to LoadingScannerLayout. If
 * the view under loading_view is of another class, bind fails with ClassCastException rather than
 * the missing-view error.
 */
@NonNull
public final LoadingScannerLayout loadingView;

@NonNull
public final View spacer1;

@NonNull
public final View spacer2;

@NonNull
public final View spacer3;

@NonNull
public final View spacer4;

/**
 * The declared widget types here, in bind and in the constructor must stay in step with the view
 * classes used for these ids in the layout.
 */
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

@NonNull
public final LinearLayout subscriptionActive;

@NonNull
public final TextView subscriptionAlertMessage;

@NonNull
public final TextView subscriptionAlertTitle;

@NonNull
public final LoadingCapsuleTextView subscriptionBalance;

@NonNull
public final LoadingCapsuleTextView subscriptionBalanceTitle;

@NonNull
public final Button subscriptionButtonStartPause;

@NonNull
public final TextView subscriptionCancel;

@NonNull
public final LoadingCapsuleTextView subscriptionFee;

@NonNull
public final LoadingCapsuleTextView subscriptionFeePaid;

@NonNull
public final LoadingCapsuleTextView subscriptionFeePaidTitle;

@NonNull
public final LoadingCapsuleTextView subscriptionFeeTitle;

@NonNull
public final LinearLayout subscriptionNotActive;

@NonNull
public final LoadingCapsuleTextView subscriptionPeriod;

@NonNull
public final TextView subscriptionSaas;

@NonNull
public final CardView subscriptionSection;

@NonNull
public final LoadingCapsuleTextView subscriptionStatus;

@NonNull
public final LoadingCapsuleTextView subscriptionTitle;

@NonNull
public final View topSpacer;

@NonNull
public final View trialInfoSpacer;

@NonNull
public final TextView trialStartInfo;

/**
 * Private so that only bind can create an instance, which means every argument has already been
 * checked for null. Parameters are positional and many share the type View, so reordering them
 * here or in bind's call still compiles but wires the wrong view to a field. Keep both lists in
 * the same order as the fields.
 */
private FragmentSubscriptionV2Binding(@NonNull FrameLayout rootView, @NonNull View bottomSpacer,
                                      @NonNull View buttonSpacer, @NonNull View cardSpacer, @NonNull View innerSpacer1,
                                      @NonNull View innerSpacer2, @NonNull View innerSpacer3, @NonNull View innerSpacer4,
                                      @NonNull LoadingScannerLayout loadingView, @NonNull View spacer1,
                                      @NonNull View spacer2, @NonNull View spacer3, @NonNull View spacer4,
                                      @NonNull LoadingCapsuleTextView stripeFeeLabel,
                                      @NonNull LoadingCapsuleTextView stripeFees, @NonNull ImageView stripeInfoButton,
                                      @NonNull CardView stripeSection, @NonNull View stripeSectionBottomSpacer,
                                      @NonNull View stripeSectionTopSpacer,
                                      @NonNull LinearLayout subscriptionActive,
                                      @NonNull TextView subscriptionAlertMessage,
                                      @NonNull TextView subscriptionAlertTitle,
                                      @NonNull LoadingCapsuleTextView subscriptionBalance,
                                      @NonNull LoadingCapsuleTextView subscriptionBalanceTitle,
                                      @NonNull Button subscriptionButtonStartPause,
                                      @NonNull TextView subscriptionCancel,
                                      @NonNull LoadingCapsuleTextView subscriptionFee,
                                      @NonNull LoadingCapsuleTextView subscriptionFeePaid,
                                      @NonNull LoadingCapsuleTextView subscriptionFeePaidTitle,
                                      @NonNull LoadingCapsuleTextView subscriptionFeeTitle,
                                      @NonNull LinearLayout subscriptionNotActive,
                                      @NonNull LoadingCapsuleTextView subscriptionPeriod,
                                      @NonNull TextView subscriptionSaas, @NonNull CardView subscriptionSection,
                                      @NonNull LoadingCapsuleTextView subscriptionStatus,
                                      @NonNull LoadingCapsuleTextView subscriptionTitle, @NonNull View topSpacer,
                                      @NonNull View trialInfoSpacer, @NonNull TextView trialStartInfo) {
    // Plain assignments only. No listeners or state are attached to the views here, so building a
    // binding changes nothing on screen.
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.buttonSpacer = buttonSpacer;
    this.cardSpacer = cardSpacer;
    this.innerSpacer1 = innerSpacer1;
    this.innerSpacer2 = innerSpacer2;
    this.innerSpacer3 = innerSpacer3;
    this.innerSpacer4 = innerSpacer4;
    this.loadingView = loadingView;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.spacer4 = spacer4;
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
    this.subscriptionBalanceTitle = subscriptionBalanceTitle;
    this.subscriptionButtonStartPause = subscriptionButtonStartPause;
    this.subscriptionCancel = subscriptionCancel;
    this.subscriptionFee = subscriptionFee;
    this.subscriptionFeePaid = subscriptionFeePaid;
    this.subscriptionFeePaidTitle = subscriptionFeePaidTitle;
    this.subscriptionFeeTitle = subscriptionFeeTitle;
    this.subscriptionNotActive = subscriptionNotActive;
    this.subscriptionPeriod = subscriptionPeriod;
    this.subscriptionSaas = subscriptionSaas;
    this.subscriptionSection = subscriptionSection;
    this.subscriptionStatus = subscriptionStatus;
    this.subscriptionTitle = subscriptionTitle;
    this.topSpacer = topSpacer;
    this.trialInfoSpacer = trialInfoSpacer;
    this.trialStartInfo = trialStartInfo;
}

/**
 * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
 * methods without casting.
 */
@Override
@NonNull
public FrameLayout getRoot() {
    // Returns the same object that bind received and cast, not a copy, so changes made through it
    // affect the live hierarchy.
    return rootView;
}

@NonNull
public static FragmentSubscriptionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout parameters from, so layout_*
    // attributes on the layout's root are ignored. Use the three-argument form when a container is
    // known.
    return inflate(inflater, null, false);
}

@NonNull
public static FragmentSubscriptionV2Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind would then
    // search and cast the wrong view. Passing parent still lets the inflater build matching layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_subscription_v2, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, otherwise addView throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind throws if the layout lacks any required id, so a successful inflation does not
    // guarantee a binding is returned. When attachToParent was true, the root has already been
    // added to parent by this point.
    return bind(root);
}

/**
 * Can be used on a view inflated elsewhere. rootView must be a FrameLayout and must contain every
 * id looked up below.
 */
@NonNull
public static FragmentSubscriptionV2Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after the block,
    // with id still set to the id that failed. This avoids a separate null check per field later.
    missingId: {
        // id is reassigned before every lookup so it always names the latest attempt, and the
        // order of these steps decides which id is reported. For example, if both spacer_1 and
        // trial_start_info are absent, the exception names spacer_1, because it is checked first
        // and the block exits there.
        id = R.id.bottom_spacer;
        // findChildViewById searches the children of rootView and their descendants, not rootView
        // itself. Null here means nothing under the root carries bottom_spacer.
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

        id = R.id.inner_spacer_1;
        View innerSpacer1 = ViewBindings.findChildViewById(rootView, id);
        if (innerSpacer1 == null) {
            break missingId;
        }

        id = R.id.inner_spacer_2;
        View innerSpacer2 = ViewBindings.findChildViewById(rootView, id);
        if (innerSpacer2 == null) {
            break missingId;
        }

        id = R.id.inner_spacer_3;
        View innerSpacer3 = ViewBindings.findChildViewById(rootView, id);
        if (innerSpacer3 == null) {
            break missingId;
        }

        id = R.id.inner_spacer_4;
        View innerSpacer4 = ViewBindings.findChildViewById(rootView, id);
        if (innerSpacer4 == null) {
            break missingId;
        }

        id = R.id.loading_view;
        LoadingScannerLayout loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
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

        id = R.id.subscription_balance_title;
        LoadingCapsuleTextView subscriptionBalanceTitle = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionBalanceTitle == null) {
            break missingId;
        }

        id = R.id.subscription_button_start_pause;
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
        LoadingCapsuleTextView subscriptionFee = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionFee == null) {
            break missingId;
        }

        id = R.id.subscription_fee_paid;
        LoadingCapsuleTextView subscriptionFeePaid = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionFeePaid == null) {
            break missingId;
        }

        id = R.id.subscription_fee_paid_title;
        LoadingCapsuleTextView subscriptionFeePaidTitle = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionFeePaidTitle == null) {
            break missingId;
        }

        id = R.id.subscription_fee_title;
        LoadingCapsuleTextView subscriptionFeeTitle = ViewBindings.findChildViewById(rootView, id);
        if (subscriptionFeeTitle == null) {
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

        // Reached only after all 38 lookups succeed. The cast of rootView to FrameLayout happens
        // only here, so a root of another type passes every lookup and then fails with
        // ClassCastException.
        return new FragmentSubscriptionV2Binding((FrameLayout) rootView, bottomSpacer, buttonSpacer,
                cardSpacer, innerSpacer1, innerSpacer2, innerSpacer3, innerSpacer4, loadingView,
                spacer1, spacer2, spacer3, spacer4, stripeFeeLabel, stripeFees, stripeInfoButton,
                stripeSection, stripeSectionBottomSpacer, stripeSectionTopSpacer, subscriptionActive,
                subscriptionAlertMessage, subscriptionAlertTitle, subscriptionBalance,
                subscriptionBalanceTitle, subscriptionButtonStartPause, subscriptionCancel,
                subscriptionFee, subscriptionFeePaid, subscriptionFeePaidTitle, subscriptionFeeTitle,
                subscriptionNotActive, subscriptionPeriod, subscriptionSaas, subscriptionSection,
                subscriptionStatus, subscriptionTitle, topSpacer, trialInfoSpacer, trialStartInfo);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into its full resource name, so the message identifies the view by name rather than by a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
