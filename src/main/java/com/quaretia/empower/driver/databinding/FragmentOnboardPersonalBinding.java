/*
 * Binds the fragment_onboard_personal layout, whose root is a NestedScrollView, to typed fields.
 * inflate builds the view tree and passes its root to bind, which finds a continue button plus
 * seven input views, each paired with the TextInputLayout around it. Two inputs are
 * AutoCompleteTextView dropdowns (gender and states) and five are TextInputEditText fields
 * (birthdate, city, email, street, zip). bind returns an instance only when all fifteen lookups
 * succeed and otherwise throws naming the first missing ID, so a returned instance has no null
 * field.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardPersonalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton personalButtonContinue;

  /**
   * Each input field is stored alongside its TextInputLayout field, so a caller can set text on
   * the input and hint or error state on the layout separately.
   */
  @NonNull
  public final AutoCompleteTextView personalDropdownGender;

  @NonNull
  public final TextInputLayout personalDropdownGenderLayout;

  @NonNull
  public final AutoCompleteTextView personalDropdownStates;

  @NonNull
  public final TextInputLayout personalDropdownStatesLayout;

  @NonNull
  public final TextInputEditText personalInputBirthdate;

  @NonNull
  public final TextInputLayout personalInputBirthdateLayout;

  @NonNull
  public final TextInputEditText personalInputCity;

  @NonNull
  public final TextInputLayout personalInputCityLayout;

  @NonNull
  public final TextInputEditText personalInputEmail;

  @NonNull
  public final TextInputLayout personalInputEmailLayout;

  @NonNull
  public final TextInputEditText personalInputStreet;

  @NonNull
  public final TextInputLayout personalInputStreetLayout;

  @NonNull
  public final TextInputEditText personalInputZip;

  @NonNull
  public final TextInputLayout personalInputZipLayout;

  /**
   * Private so that instances come only from bind, after all fifteen views have been found. The
   * arguments arrive in the same order bind looks them up.
   */
  private FragmentOnboardPersonalBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton personalButtonContinue,
      @NonNull AutoCompleteTextView personalDropdownGender,
      @NonNull TextInputLayout personalDropdownGenderLayout,
      @NonNull AutoCompleteTextView personalDropdownStates,
      @NonNull TextInputLayout personalDropdownStatesLayout,
      @NonNull TextInputEditText personalInputBirthdate,
      @NonNull TextInputLayout personalInputBirthdateLayout,
      @NonNull TextInputEditText personalInputCity,
      @NonNull TextInputLayout personalInputCityLayout,
      @NonNull TextInputEditText personalInputEmail,
      @NonNull TextInputLayout personalInputEmailLayout,
      @NonNull TextInputEditText personalInputStreet,
      @NonNull TextInputLayout personalInputStreetLayout,
      @NonNull TextInputEditText personalInputZip,
      @NonNull TextInputLayout personalInputZipLayout) {
    this.rootView = rootView;
    this.personalButtonContinue = personalButtonContinue;
    this.personalDropdownGender = personalDropdownGender;
    this.personalDropdownGenderLayout = personalDropdownGenderLayout;
    this.personalDropdownStates = personalDropdownStates;
    this.personalDropdownStatesLayout = personalDropdownStatesLayout;
    this.personalInputBirthdate = personalInputBirthdate;
    this.personalInputBirthdateLayout = personalInputBirthdateLayout;
    this.personalInputCity = personalInputCity;
    this.personalInputCityLayout = personalInputCityLayout;
    this.personalInputEmail = personalInputEmail;
    this.personalInputEmailLayout = personalInputEmailLayout;
    this.personalInputStreet = personalInputStreet;
    this.personalInputStreetLayout = personalInputStreetLayout;
    this.personalInputZip = personalInputZip;
    this.personalInputZipLayout = personalInputZipLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the NestedScrollView itself
    // rather than the parent. The parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_onboard_personal, parent, false);
    // When attaching is requested the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPersonalBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. id is always set just before its lookup, so it holds the ID whose lookup returned
    // null, and lookups stop at the first failure in the order written. Example: if
    // personal_input_city is missing, the first seven views are found, the eighth lookup fails,
    // and the message names personal_input_city without looking up the remaining seven.
    missingId: {
      id = R.id.personal_button_continue;
      MaterialButton personalButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (personalButtonContinue == null) {
        break missingId;
      }

      id = R.id.personal_dropdown_gender;
      AutoCompleteTextView personalDropdownGender = ViewBindings.findChildViewById(rootView, id);
      if (personalDropdownGender == null) {
        break missingId;
      }

      // Each layout is checked right after its input, so for a pair the input's absence is
      // reported before the layout's.
      id = R.id.personal_dropdown_gender_layout;
      TextInputLayout personalDropdownGenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDropdownGenderLayout == null) {
        break missingId;
      }

      id = R.id.personal_dropdown_states;
      AutoCompleteTextView personalDropdownStates = ViewBindings.findChildViewById(rootView, id);
      if (personalDropdownStates == null) {
        break missingId;
      }

      id = R.id.personal_dropdown_states_layout;
      TextInputLayout personalDropdownStatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDropdownStatesLayout == null) {
        break missingId;
      }

      id = R.id.personal_input_birthdate;
      TextInputEditText personalInputBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (personalInputBirthdate == null) {
        break missingId;
      }

      id = R.id.personal_input_birthdate_layout;
      TextInputLayout personalInputBirthdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInputBirthdateLayout == null) {
        break missingId;
      }

      id = R.id.personal_input_city;
      TextInputEditText personalInputCity = ViewBindings.findChildViewById(rootView, id);
      if (personalInputCity == null) {
        break missingId;
      }

      id = R.id.personal_input_city_layout;
      TextInputLayout personalInputCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInputCityLayout == null) {
        break missingId;
      }

      id = R.id.personal_input_email;
      TextInputEditText personalInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (personalInputEmail == null) {
        break missingId;
      }

      id = R.id.personal_input_email_layout;
      TextInputLayout personalInputEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInputEmailLayout == null) {
        break missingId;
      }

      id = R.id.personal_input_street;
      TextInputEditText personalInputStreet = ViewBindings.findChildViewById(rootView, id);
      if (personalInputStreet == null) {
        break missingId;
      }

      id = R.id.personal_input_street_layout;
      TextInputLayout personalInputStreetLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInputStreetLayout == null) {
        break missingId;
      }

      id = R.id.personal_input_zip;
      TextInputEditText personalInputZip = ViewBindings.findChildViewById(rootView, id);
      if (personalInputZip == null) {
        break missingId;
      }

      id = R.id.personal_input_zip_layout;
      TextInputLayout personalInputZipLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInputZipLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a NestedScrollView,
      // even after all fifteen views were found.
      return new FragmentOnboardPersonalBinding((NestedScrollView) rootView,
          personalButtonContinue, personalDropdownGender, personalDropdownGenderLayout,
          personalDropdownStates, personalDropdownStatesLayout, personalInputBirthdate,
          personalInputBirthdateLayout, personalInputCity, personalInputCityLayout,
          personalInputEmail, personalInputEmailLayout, personalInputStreet,
          personalInputStreetLayout, personalInputZip, personalInputZipLayout);
    }
    // getResourceName gives the package:type/entry name of the failed ID, and the exception thrown
    // is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
