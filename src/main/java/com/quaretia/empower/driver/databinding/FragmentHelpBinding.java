/*
 * Binds the help screen layout, a RelativeLayout root holding five buttons, two text views and
 * three LinearLayout rows, to typed fields. inflate creates the view tree from the layout resource
 * and hands it to bind. bind finds each of the ten children by id in field order and builds the
 * binding only when all are present. A missing child ends the search and raises a
 * NullPointerException naming its resource.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, matching the cast in bind, so callers get the
   * concrete root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button helpButtonFaqs;

  @NonNull
  public final Button helpButtonInRideSupport;

  @NonNull
  public final Button helpButtonPaymentQuestions;

  @NonNull
  public final Button helpButtonSuggestions;

  @NonNull
  public final Button helpButtonTechnicalSupport;

  @NonNull
  public final TextView helpDeleteAccount;

  @NonNull
  public final TextView helpLogout;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  private FragmentHelpBinding(@NonNull RelativeLayout rootView, @NonNull Button helpButtonFaqs,
      @NonNull Button helpButtonInRideSupport, @NonNull Button helpButtonPaymentQuestions,
      @NonNull Button helpButtonSuggestions, @NonNull Button helpButtonTechnicalSupport,
      @NonNull TextView helpDeleteAccount, @NonNull TextView helpLogout,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3) {
    this.rootView = rootView;
    this.helpButtonFaqs = helpButtonFaqs;
    this.helpButtonInRideSupport = helpButtonInRideSupport;
    this.helpButtonPaymentQuestions = helpButtonPaymentQuestions;
    this.helpButtonSuggestions = helpButtonSuggestions;
    this.helpButtonTechnicalSupport = helpButtonTechnicalSupport;
    this.helpDeleteAccount = helpDeleteAccount;
    this.helpLogout = helpLogout;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root unparented and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the returned View is the layout root, not the
    // parent. addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // Lookups follow field order, so only the first absent view is reported; if help_logout and
      // row_3 are both missing, the message names help_logout.
      id = R.id.help_button_faqs;
      Button helpButtonFaqs = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonFaqs == null) {
        break missingId;
      }

      id = R.id.help_button_in_ride_support;
      Button helpButtonInRideSupport = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonInRideSupport == null) {
        break missingId;
      }

      id = R.id.help_button_payment_questions;
      Button helpButtonPaymentQuestions = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonPaymentQuestions == null) {
        break missingId;
      }

      id = R.id.help_button_suggestions;
      Button helpButtonSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonSuggestions == null) {
        break missingId;
      }

      id = R.id.help_button_technical_support;
      Button helpButtonTechnicalSupport = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonTechnicalSupport == null) {
        break missingId;
      }

      id = R.id.help_delete_account;
      TextView helpDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (helpDeleteAccount == null) {
        break missingId;
      }

      id = R.id.help_logout;
      TextView helpLogout = ViewBindings.findChildViewById(rootView, id);
      if (helpLogout == null) {
        break missingId;
      }

      id = R.id.row_1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row_3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentHelpBinding((RelativeLayout) rootView, helpButtonFaqs,
          helpButtonInRideSupport, helpButtonPaymentQuestions, helpButtonSuggestions,
          helpButtonTechnicalSupport, helpDeleteAccount, helpLogout, row1, row2, row3);
    }
    // Turns the int id back into its package:type/entry name, such as one ending in ':id/row_2',
    // so the missing view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
