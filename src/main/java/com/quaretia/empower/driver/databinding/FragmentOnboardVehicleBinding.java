/*
 * Wraps the views of the fragment_onboard_vehicle layout in one typed holder: a button, seven
 * AutoCompleteTextView fields each paired with a TextInputLayout, and a TextInputEditText with its
 * own TextInputLayout, all under a NestedScrollView root. Both inflate overloads end in bind,
 * which looks up the seventeen child views by id in a fixed order and passes them to the private
 * constructor. Since bind throws at the first view it cannot find, a returned binding never holds
 * a null field, and it keeps no state beyond these final references.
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

public final class FragmentOnboardVehicleBinding implements ViewBinding {
  /**
   * Set only by the constructor, from the view given to bind after it was cast to
   * NestedScrollView; getRoot hands it out, and every other field was found somewhere beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton vehicleButtonContinue;

  /**
   * Each of the seven AutoCompleteTextView fields has a TextInputLayout field beside it, and bind
   * looks the two up under separate ids, so renaming either id in the layout breaks binding even
   * if the other still matches.
   */
  @NonNull
  public final AutoCompleteTextView vehicleDropdownColor;

  @NonNull
  public final TextInputLayout vehicleDropdownColorLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownForHire;

  @NonNull
  public final TextInputLayout vehicleDropdownForHireLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownMake;

  @NonNull
  public final TextInputLayout vehicleDropdownMakeLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownModel;

  @NonNull
  public final TextInputLayout vehicleDropdownModelLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownPremium;

  @NonNull
  public final TextInputLayout vehicleDropdownPremiumLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownSeatbelts;

  @NonNull
  public final TextInputLayout vehicleDropdownSeatbeltsLayout;

  @NonNull
  public final AutoCompleteTextView vehicleDropdownYear;

  @NonNull
  public final TextInputLayout vehicleDropdownYearLayout;

  @NonNull
  public final TextInputEditText vehicleInputLicense;

  @NonNull
  public final TextInputLayout vehicleInputLicenseLayout;

  /**
   * Private, so instances come only from bind, which passes non-null views in exactly this
   * parameter order; the constructor stores them and checks nothing itself.
   */
  private FragmentOnboardVehicleBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton vehicleButtonContinue,
      @NonNull AutoCompleteTextView vehicleDropdownColor,
      @NonNull TextInputLayout vehicleDropdownColorLayout,
      @NonNull AutoCompleteTextView vehicleDropdownForHire,
      @NonNull TextInputLayout vehicleDropdownForHireLayout,
      @NonNull AutoCompleteTextView vehicleDropdownMake,
      @NonNull TextInputLayout vehicleDropdownMakeLayout,
      @NonNull AutoCompleteTextView vehicleDropdownModel,
      @NonNull TextInputLayout vehicleDropdownModelLayout,
      @NonNull AutoCompleteTextView vehicleDropdownPremium,
      @NonNull TextInputLayout vehicleDropdownPremiumLayout,
      @NonNull AutoCompleteTextView vehicleDropdownSeatbelts,
      @NonNull TextInputLayout vehicleDropdownSeatbeltsLayout,
      @NonNull AutoCompleteTextView vehicleDropdownYear,
      @NonNull TextInputLayout vehicleDropdownYearLayout,
      @NonNull TextInputEditText vehicleInputLicense,
      @NonNull TextInputLayout vehicleInputLicenseLayout) {
    this.rootView = rootView;
    this.vehicleButtonContinue = vehicleButtonContinue;
    this.vehicleDropdownColor = vehicleDropdownColor;
    this.vehicleDropdownColorLayout = vehicleDropdownColorLayout;
    this.vehicleDropdownForHire = vehicleDropdownForHire;
    this.vehicleDropdownForHireLayout = vehicleDropdownForHireLayout;
    this.vehicleDropdownMake = vehicleDropdownMake;
    this.vehicleDropdownMakeLayout = vehicleDropdownMakeLayout;
    this.vehicleDropdownModel = vehicleDropdownModel;
    this.vehicleDropdownModelLayout = vehicleDropdownModelLayout;
    this.vehicleDropdownPremium = vehicleDropdownPremium;
    this.vehicleDropdownPremiumLayout = vehicleDropdownPremiumLayout;
    this.vehicleDropdownSeatbelts = vehicleDropdownSeatbelts;
    this.vehicleDropdownSeatbeltsLayout = vehicleDropdownSeatbeltsLayout;
    this.vehicleDropdownYear = vehicleDropdownYear;
    this.vehicleDropdownYearLayout = vehicleDropdownYearLayout;
    this.vehicleInputLicense = vehicleInputLicense;
    this.vehicleInputLicenseLayout = vehicleInputLicenseLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout parameters the layout's root declares are not applied
   * until the root is added to some container.
   */
  @NonNull
  public static FragmentOnboardVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout parameters
    // suited to parent without adding root yet; the add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_onboard_vehicle, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; with false, parent may be null and serves only for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id into id before searching, so breaking out of this labeled block
    // leaves id naming the view that was not found, and the code after the block turns it into the
    // message.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both the color dropdown and the
      // license input were absent, the message would name only the color dropdown's id, because
      // that check comes first.
      id = R.id.vehicle_button_continue;
      // findChildViewById searches the children of rootView, not rootView itself, and its result
      // is assigned to the declared type, so an id sitting on a view of another class fails here
      // with ClassCastException instead of the message below.
      MaterialButton vehicleButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleButtonContinue == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_color;
      AutoCompleteTextView vehicleDropdownColor = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownColor == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_color_layout;
      TextInputLayout vehicleDropdownColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownColorLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_for_hire;
      AutoCompleteTextView vehicleDropdownForHire = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownForHire == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_for_hire_layout;
      TextInputLayout vehicleDropdownForHireLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownForHireLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_make;
      AutoCompleteTextView vehicleDropdownMake = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownMake == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_make_layout;
      TextInputLayout vehicleDropdownMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownMakeLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_model;
      AutoCompleteTextView vehicleDropdownModel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownModel == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_model_layout;
      TextInputLayout vehicleDropdownModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownModelLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_premium;
      AutoCompleteTextView vehicleDropdownPremium = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownPremium == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_premium_layout;
      TextInputLayout vehicleDropdownPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownPremiumLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_seatbelts;
      AutoCompleteTextView vehicleDropdownSeatbelts = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownSeatbelts == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_seatbelts_layout;
      TextInputLayout vehicleDropdownSeatbeltsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownSeatbeltsLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_year;
      AutoCompleteTextView vehicleDropdownYear = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownYear == null) {
        break missingId;
      }

      id = R.id.vehicle_dropdown_year_layout;
      TextInputLayout vehicleDropdownYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDropdownYearLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_input_license;
      TextInputEditText vehicleInputLicense = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInputLicense == null) {
        break missingId;
      }

      id = R.id.vehicle_input_license_layout;
      TextInputLayout vehicleInputLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInputLicenseLayout == null) {
        break missingId;
      }

      // The lookups above do not check the root's type: if the layout's top view is not a
      // NestedScrollView, this cast throws ClassCastException even though every child was found.
      return new FragmentOnboardVehicleBinding((NestedScrollView) rootView, vehicleButtonContinue,
          vehicleDropdownColor, vehicleDropdownColorLayout, vehicleDropdownForHire,
          vehicleDropdownForHireLayout, vehicleDropdownMake, vehicleDropdownMakeLayout,
          vehicleDropdownModel, vehicleDropdownModelLayout, vehicleDropdownPremium,
          vehicleDropdownPremiumLayout, vehicleDropdownSeatbelts, vehicleDropdownSeatbeltsLayout,
          vehicleDropdownYear, vehicleDropdownYearLayout, vehicleInputLicense,
          vehicleInputLicenseLayout);
    }
    // getResourceName gives the full package:type/entry name for id, so the message names the
    // missing layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, never a null return, which is what lets bind be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
