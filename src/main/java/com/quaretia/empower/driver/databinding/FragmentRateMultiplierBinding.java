/*
 * Gives the rate multiplier screen typed, non-null references to the 19 views it uses from
 * R.layout.fragment_rate_multiplier. Among them are five fixed buttons, a
 * MaterialButtonToggleGroup, a RateControls view, and submit and cancel buttons. inflate loads the
 * layout, optionally adds it to a parent, and passes the root to bind. bind checks each id in turn
 * and either builds the binding or throws a NullPointerException naming the first absent id.
 * Nothing here sets listeners or values; it only locates views and holds them in final fields.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.RateControls;

public final class FragmentRateMultiplierBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fareMultiplierTitle;

  @NonNull
  public final Button multiplier1;

  @NonNull
  public final Button multiplier2;

  @NonNull
  public final Button multiplier3;

  @NonNull
  public final Button multiplier5;

  @NonNull
  public final Button multiplier8;

  @NonNull
  public final FrameLayout rateMultiplierButton;

  @NonNull
  public final Button rateMultiplierButtonCancel;

  @NonNull
  public final Button rateMultiplierButtonSubmit;

  @NonNull
  public final TextView rateMultiplierButtonText;

  @NonNull
  public final AppCompatImageView rateMultiplierClose;

  @NonNull
  public final RelativeLayout rateMultiplierContent;

  /**
   * Declared as RateControls, so the view with id rate_multiplier_controls must be a RateControls
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RateControls rateMultiplierControls;

  @NonNull
  public final TextView rateMultiplierCurrent;

  @NonNull
  public final View rateMultiplierDivider;

  /**
   * Declared as MaterialButtonToggleGroup, so the layout element for
   * rate_multiplier_quick_controls must be one as well.
   */
  @NonNull
  public final MaterialButtonToggleGroup rateMultiplierQuickControls;

  /**
   * Not the binding's root: getRoot returns the RelativeLayout passed to bind, while this is a
   * LinearLayout found inside it by id.
   */
  @NonNull
  public final LinearLayout rateMultiplierRoot;

  @NonNull
  public final LinearLayout rateMultiplierSubmitConfirmation;

  @NonNull
  public final TextView rateMultiplierTitle;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private FragmentRateMultiplierBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fareMultiplierTitle, @NonNull Button multiplier1,
      @NonNull Button multiplier2, @NonNull Button multiplier3, @NonNull Button multiplier5,
      @NonNull Button multiplier8, @NonNull FrameLayout rateMultiplierButton,
      @NonNull Button rateMultiplierButtonCancel, @NonNull Button rateMultiplierButtonSubmit,
      @NonNull TextView rateMultiplierButtonText, @NonNull AppCompatImageView rateMultiplierClose,
      @NonNull RelativeLayout rateMultiplierContent, @NonNull RateControls rateMultiplierControls,
      @NonNull TextView rateMultiplierCurrent, @NonNull View rateMultiplierDivider,
      @NonNull MaterialButtonToggleGroup rateMultiplierQuickControls,
      @NonNull LinearLayout rateMultiplierRoot,
      @NonNull LinearLayout rateMultiplierSubmitConfirmation,
      @NonNull TextView rateMultiplierTitle) {
    this.rootView = rootView;
    this.fareMultiplierTitle = fareMultiplierTitle;
    this.multiplier1 = multiplier1;
    this.multiplier2 = multiplier2;
    this.multiplier3 = multiplier3;
    this.multiplier5 = multiplier5;
    this.multiplier8 = multiplier8;
    this.rateMultiplierButton = rateMultiplierButton;
    this.rateMultiplierButtonCancel = rateMultiplierButtonCancel;
    this.rateMultiplierButtonSubmit = rateMultiplierButtonSubmit;
    this.rateMultiplierButtonText = rateMultiplierButtonText;
    this.rateMultiplierClose = rateMultiplierClose;
    this.rateMultiplierContent = rateMultiplierContent;
    this.rateMultiplierControls = rateMultiplierControls;
    this.rateMultiplierCurrent = rateMultiplierCurrent;
    this.rateMultiplierDivider = rateMultiplierDivider;
    this.rateMultiplierQuickControls = rateMultiplierQuickControls;
    this.rateMultiplierRoot = rateMultiplierRoot;
    this.rateMultiplierSubmitConfirmation = rateMultiplierSubmitConfirmation;
    this.rateMultiplierTitle = rateMultiplierTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given LayoutParams from a
   * container.
   */
  @NonNull
  public static FragmentRateMultiplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateMultiplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams; attaching happens below,
    // so the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_rate_multiplier, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRateMultiplierBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id still set to it. For example, if multiplier__8 is
    // absent, the five lookups before it succeed, id becomes R.id.multiplier__8, and the exception
    // names multiplier__8.
    missingId: {
      // Lookups stop at the first null, so with several ids absent only the earliest in this order
      // is reported.
      id = R.id.fare_multiplier_title;
      TextView fareMultiplierTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareMultiplierTitle == null) {
        break missingId;
      }

      id = R.id.multiplier_1;
      Button multiplier1 = ViewBindings.findChildViewById(rootView, id);
      if (multiplier1 == null) {
        break missingId;
      }

      id = R.id.multiplier_2;
      Button multiplier2 = ViewBindings.findChildViewById(rootView, id);
      if (multiplier2 == null) {
        break missingId;
      }

      id = R.id.multiplier_3;
      Button multiplier3 = ViewBindings.findChildViewById(rootView, id);
      if (multiplier3 == null) {
        break missingId;
      }

      // The id here is multiplier__5 with two underscores, unlike multiplier_1 to multiplier_3, so
      // the layout must use that exact spelling or bind throws.
      id = R.id.multiplier__5;
      Button multiplier5 = ViewBindings.findChildViewById(rootView, id);
      if (multiplier5 == null) {
        break missingId;
      }

      id = R.id.multiplier__8;
      Button multiplier8 = ViewBindings.findChildViewById(rootView, id);
      if (multiplier8 == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_button;
      FrameLayout rateMultiplierButton = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierButton == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_button_cancel;
      Button rateMultiplierButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierButtonCancel == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_button_submit;
      Button rateMultiplierButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierButtonSubmit == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_button_text;
      TextView rateMultiplierButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierButtonText == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_close;
      AppCompatImageView rateMultiplierClose = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierClose == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_content;
      RelativeLayout rateMultiplierContent = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierContent == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_controls;
      RateControls rateMultiplierControls = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierControls == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_current;
      TextView rateMultiplierCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierCurrent == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_divider;
      // Typed only as View, so any view class in the layout satisfies this lookup.
      View rateMultiplierDivider = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierDivider == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_quick_controls;
      MaterialButtonToggleGroup rateMultiplierQuickControls = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierQuickControls == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_root;
      LinearLayout rateMultiplierRoot = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierRoot == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_submit_confirmation;
      LinearLayout rateMultiplierSubmitConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierSubmitConfirmation == null) {
        break missingId;
      }

      id = R.id.rate_multiplier_title;
      TextView rateMultiplierTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierTitle == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded; the cast requires the layout's root element to
      // be a RelativeLayout.
      return new FragmentRateMultiplierBinding((RelativeLayout) rootView, fareMultiplierTitle,
          multiplier1, multiplier2, multiplier3, multiplier5, multiplier8, rateMultiplierButton,
          rateMultiplierButtonCancel, rateMultiplierButtonSubmit, rateMultiplierButtonText,
          rateMultiplierClose, rateMultiplierContent, rateMultiplierControls, rateMultiplierCurrent,
          rateMultiplierDivider, rateMultiplierQuickControls, rateMultiplierRoot,
          rateMultiplierSubmitConfirmation, rateMultiplierTitle);
    }
    // The numeric id is turned into its full resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
