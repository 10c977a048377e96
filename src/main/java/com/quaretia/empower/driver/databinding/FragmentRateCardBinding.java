/*
 * Gives the rate card screen typed, non-null references to the 24 views it needs from
 * R.layout.fragment_rate_card. Either inflate overload loads the layout and hands the root to
 * bind. bind looks up each required id in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find. The fields are final and set once in the private constructor, so a binding describes
 * exactly one inflated tree, and a new tree needs a new inflate or bind call.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.Cell;

public final class FragmentRateCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with the RelativeLayout
   * type that bind casts it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView cardTypeTitle;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView enableEverydayButton;

  @NonNull
  public final LinearLayout everydayCardDisabled;

  @NonNull
  public final LinearLayout everydayDisabledPremium;

  @NonNull
  public final LinearLayout everydayEnableContainer;

  @NonNull
  public final SwitchCompat everydayEnableSwitch;

  @NonNull
  public final TextView everydayEnableText;

  @NonNull
  public final RelativeLayout everydayEnabledEveryday;

  @NonNull
  public final TextView everydayEnabledPremium;

  @NonNull
  public final LinearLayout mainCard;

  @NonNull
  public final TextView rateCardHighWarning;

  @NonNull
  public final TextView rateCardNotInUseMessage;

  @NonNull
  public final TextView rateCardNotInUseTitle;

  @NonNull
  public final TextView rateSuggestedLayout;

  @NonNull
  public final SwitchCompat rateSuggestedSwitch;

  @NonNull
  public final LinearLayout rateTableContainer;

  /**
   * Declared as Cell, so the view with id rates_fare_multiplier in the layout must be a Cell or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Cell ratesFareMultiplier;

  @NonNull
  public final RecyclerView ratesList;

  @NonNull
  public final ProgressBar ratesProgress;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView turnOnButton;

  @NonNull
  public final RelativeLayout useSuggestedContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores them.
   */
  private FragmentRateCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull TextView cardTypeTitle,
      @NonNull MaterialButton doneButton, @NonNull TextView enableEverydayButton,
      @NonNull LinearLayout everydayCardDisabled, @NonNull LinearLayout everydayDisabledPremium,
      @NonNull LinearLayout everydayEnableContainer, @NonNull SwitchCompat everydayEnableSwitch,
      @NonNull TextView everydayEnableText, @NonNull RelativeLayout everydayEnabledEveryday,
      @NonNull TextView everydayEnabledPremium, @NonNull LinearLayout mainCard,
      @NonNull TextView rateCardHighWarning, @NonNull TextView rateCardNotInUseMessage,
      @NonNull TextView rateCardNotInUseTitle, @NonNull TextView rateSuggestedLayout,
      @NonNull SwitchCompat rateSuggestedSwitch, @NonNull LinearLayout rateTableContainer,
      @NonNull Cell ratesFareMultiplier, @NonNull RecyclerView ratesList,
      @NonNull ProgressBar ratesProgress, @NonNull Button submitButton,
      @NonNull TextView turnOnButton, @NonNull RelativeLayout useSuggestedContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cardTypeTitle = cardTypeTitle;
    this.doneButton = doneButton;
    this.enableEverydayButton = enableEverydayButton;
    this.everydayCardDisabled = everydayCardDisabled;
    this.everydayDisabledPremium = everydayDisabledPremium;
    this.everydayEnableContainer = everydayEnableContainer;
    this.everydayEnableSwitch = everydayEnableSwitch;
    this.everydayEnableText = everydayEnableText;
    this.everydayEnabledEveryday = everydayEnabledEveryday;
    this.everydayEnabledPremium = everydayEnabledPremium;
    this.mainCard = mainCard;
    this.rateCardHighWarning = rateCardHighWarning;
    this.rateCardNotInUseMessage = rateCardNotInUseMessage;
    this.rateCardNotInUseTitle = rateCardNotInUseTitle;
    this.rateSuggestedLayout = rateSuggestedLayout;
    this.rateSuggestedSwitch = rateSuggestedSwitch;
    this.rateTableContainer = rateTableContainer;
    this.ratesFareMultiplier = ratesFareMultiplier;
    this.ratesList = ratesList;
    this.ratesProgress = ratesProgress;
    this.submitButton = submitButton;
    this.turnOnButton = turnOnButton;
    this.useSuggestedContainer = useSuggestedContainer;
  }

  /**
   * The RelativeLayout return type narrows the interface's View, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build LayoutParams from, so the root's layout
   * attributes are dropped; use the three-argument form when the destination container is known.
   */
  @NonNull
  public static FragmentRateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it, but attaching is left to
    // the step below, so the value returned is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_rate_card, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is absent the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all required ids, not only one from inflate; the root itself
   * must be a RelativeLayout, or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static FragmentRateCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return, and control falls
    // to the code after it with id still set to the failing lookup. For example, if the layout
    // lacks done_button, the button_container and card_type_title lookups succeed, id becomes
    // R.id.done_button, that lookup returns null, and the exception names done_button.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several ids are absent
      // only the earliest one here is reported.
      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.card_type_title;
      TextView cardTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.enable_everyday_button;
      TextView enableEverydayButton = ViewBindings.findChildViewById(rootView, id);
      if (enableEverydayButton == null) {
        break missingId;
      }

      id = R.id.everyday_card_disabled;
      LinearLayout everydayCardDisabled = ViewBindings.findChildViewById(rootView, id);
      if (everydayCardDisabled == null) {
        break missingId;
      }

      id = R.id.everyday_disabled_premium;
      LinearLayout everydayDisabledPremium = ViewBindings.findChildViewById(rootView, id);
      if (everydayDisabledPremium == null) {
        break missingId;
      }

      id = R.id.everyday_enable_container;
      LinearLayout everydayEnableContainer = ViewBindings.findChildViewById(rootView, id);
      if (everydayEnableContainer == null) {
        break missingId;
      }

      id = R.id.everyday_enable_switch;
      SwitchCompat everydayEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (everydayEnableSwitch == null) {
        break missingId;
      }

      id = R.id.everyday_enable_text;
      TextView everydayEnableText = ViewBindings.findChildViewById(rootView, id);
      if (everydayEnableText == null) {
        break missingId;
      }

      id = R.id.everyday_enabled_everyday;
      RelativeLayout everydayEnabledEveryday = ViewBindings.findChildViewById(rootView, id);
      if (everydayEnabledEveryday == null) {
        break missingId;
      }

      id = R.id.everyday_enabled_premium;
      TextView everydayEnabledPremium = ViewBindings.findChildViewById(rootView, id);
      if (everydayEnabledPremium == null) {
        break missingId;
      }

      id = R.id.main_card;
      LinearLayout mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.rate_card_high_warning;
      TextView rateCardHighWarning = ViewBindings.findChildViewById(rootView, id);
      if (rateCardHighWarning == null) {
        break missingId;
      }

      id = R.id.rate_card_not_in_use_message;
      TextView rateCardNotInUseMessage = ViewBindings.findChildViewById(rootView, id);
      if (rateCardNotInUseMessage == null) {
        break missingId;
      }

      id = R.id.rate_card_not_in_use_title;
      TextView rateCardNotInUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateCardNotInUseTitle == null) {
        break missingId;
      }

      id = R.id.rate_suggested_layout;
      TextView rateSuggestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateSuggestedLayout == null) {
        break missingId;
      }

      id = R.id.rate_suggested_switch;
      SwitchCompat rateSuggestedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rateSuggestedSwitch == null) {
        break missingId;
      }

      id = R.id.rate_table_container;
      LinearLayout rateTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateTableContainer == null) {
        break missingId;
      }

      id = R.id.rates_fare_multiplier;
      Cell ratesFareMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (ratesFareMultiplier == null) {
        break missingId;
      }

      id = R.id.rates_list;
      RecyclerView ratesList = ViewBindings.findChildViewById(rootView, id);
      if (ratesList == null) {
        break missingId;
      }

      id = R.id.rates_progress;
      ProgressBar ratesProgress = ViewBindings.findChildViewById(rootView, id);
      if (ratesProgress == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.turn_on_button;
      TextView turnOnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOnButton == null) {
        break missingId;
      }

      id = R.id.use_suggested_container;
      RelativeLayout useSuggestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (useSuggestedContainer == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view; the cast assumes the layout's root
      // element is a RelativeLayout, matching the getRoot return type.
      return new FragmentRateCardBinding((RelativeLayout) rootView, buttonContainer, cardTypeTitle,
          doneButton, enableEverydayButton, everydayCardDisabled, everydayDisabledPremium,
          everydayEnableContainer, everydayEnableSwitch, everydayEnableText, everydayEnabledEveryday,
          everydayEnabledPremium, mainCard, rateCardHighWarning, rateCardNotInUseMessage,
          rateCardNotInUseTitle, rateSuggestedLayout, rateSuggestedSwitch, rateTableContainer,
          ratesFareMultiplier, ratesList, ratesProgress, submitButton, turnOnButton,
          useSuggestedContainer);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any required view fails at bind time, before any
    // caller can read a field, which is what lets every field stay @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
