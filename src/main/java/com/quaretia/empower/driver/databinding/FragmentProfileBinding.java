/*
 * Binds the profile screen layout into typed, final view fields so callers reach each view without
 * repeated lookups. The constructor is private, so every instance comes from bind. Either inflate
 * method first builds the tree from R.layout.fragment_profile and hands its root to bind. bind
 * looks up all 26 child ids in a fixed order and either builds the binding or throws on the first
 * id it cannot find. After construction the binding only holds references; it keeps no other state
 * and makes no later lookups.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.Cell;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to NestedScrollView in bind; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every view field is final and set once in the constructor from a lookup that bind has already
   * checked for null, so a constructed binding holds no null views.
   */
  @NonNull
  public final Cell profileExperience;

  @NonNull
  public final TextView profileFavoriteCount;

  @NonNull
  public final ImageView profileFavoriteImage;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Cell profileName;

  @NonNull
  public final TextView profilePersonalInfoAddress;

  @NonNull
  public final TextView profilePersonalInfoBirthdate;

  @NonNull
  public final TextView profilePersonalInfoCityState;

  @NonNull
  public final ImageView profilePersonalInfoEdit;

  @NonNull
  public final TextView profilePersonalInfoEmail;

  @NonNull
  public final TextView profilePersonalInfoGender;

  @NonNull
  public final TextView profilePersonalInfoTitle;

  @NonNull
  public final TextView profilePersonalInfoZip;

  @NonNull
  public final Cell profilePhone;

  @NonNull
  public final TextView profileTextWelcome;

  @NonNull
  public final TextView profileThumbsdownCount;

  @NonNull
  public final TextView profileThumbsupCount;

  @NonNull
  public final TextView profileVehicleInfoColorPlate;

  @NonNull
  public final ImageView profileVehicleInfoEdit;

  @NonNull
  public final TextView profileVehicleInfoForHire;

  @NonNull
  public final TextView profileVehicleInfoPremium;

  @NonNull
  public final TextView profileVehicleInfoSeatbelts;

  @NonNull
  public final TextView profileVehicleInfoTitle;

  @NonNull
  public final TextView profileVehicleInfoYearMakeModel;

  @NonNull
  public final LinearLayout tripDriverRow;

  @NonNull
  public final LinearLayout tripDriverRowValues;

  /**
   * Stores each argument without checking it, relying on bind for the non-null guarantee, since
   * bind is the only caller of this private constructor.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull Cell profileExperience, @NonNull TextView profileFavoriteCount,
      @NonNull ImageView profileFavoriteImage, @NonNull ImageView profileImage,
      @NonNull Cell profileName, @NonNull TextView profilePersonalInfoAddress,
      @NonNull TextView profilePersonalInfoBirthdate, @NonNull TextView profilePersonalInfoCityState,
      @NonNull ImageView profilePersonalInfoEdit, @NonNull TextView profilePersonalInfoEmail,
      @NonNull TextView profilePersonalInfoGender, @NonNull TextView profilePersonalInfoTitle,
      @NonNull TextView profilePersonalInfoZip, @NonNull Cell profilePhone,
      @NonNull TextView profileTextWelcome, @NonNull TextView profileThumbsdownCount,
      @NonNull TextView profileThumbsupCount, @NonNull TextView profileVehicleInfoColorPlate,
      @NonNull ImageView profileVehicleInfoEdit, @NonNull TextView profileVehicleInfoForHire,
      @NonNull TextView profileVehicleInfoPremium, @NonNull TextView profileVehicleInfoSeatbelts,
      @NonNull TextView profileVehicleInfoTitle, @NonNull TextView profileVehicleInfoYearMakeModel,
      @NonNull LinearLayout tripDriverRow, @NonNull LinearLayout tripDriverRowValues) {
    this.rootView = rootView;
    this.profileExperience = profileExperience;
    this.profileFavoriteCount = profileFavoriteCount;
    this.profileFavoriteImage = profileFavoriteImage;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePersonalInfoAddress = profilePersonalInfoAddress;
    this.profilePersonalInfoBirthdate = profilePersonalInfoBirthdate;
    this.profilePersonalInfoCityState = profilePersonalInfoCityState;
    this.profilePersonalInfoEdit = profilePersonalInfoEdit;
    this.profilePersonalInfoEmail = profilePersonalInfoEmail;
    this.profilePersonalInfoGender = profilePersonalInfoGender;
    this.profilePersonalInfoTitle = profilePersonalInfoTitle;
    this.profilePersonalInfoZip = profilePersonalInfoZip;
    this.profilePhone = profilePhone;
    this.profileTextWelcome = profileTextWelcome;
    this.profileThumbsdownCount = profileThumbsdownCount;
    this.profileThumbsupCount = profileThumbsupCount;
    this.profileVehicleInfoColorPlate = profileVehicleInfoColorPlate;
    this.profileVehicleInfoEdit = profileVehicleInfoEdit;
    this.profileVehicleInfoForHire = profileVehicleInfoForHire;
    this.profileVehicleInfoPremium = profileVehicleInfoPremium;
    this.profileVehicleInfoSeatbelts = profileVehicleInfoSeatbelts;
    this.profileVehicleInfoTitle = profileVehicleInfoTitle;
    this.profileVehicleInfoYearMakeModel = profileVehicleInfoYearMakeModel;
    this.tripDriverRow = tripDriverRow;
    this.tripDriverRowValues = tripDriverRowValues;
  }

  /**
   * Fulfils ViewBinding by returning the same view that was passed to bind.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then attaches by hand only when asked; passing parent to
   * inflate still lets it create layout params for the root. A true attachToParent requires a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if an id is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks the required children under rootView one by one in the order below and stops at the
   * first one that is missing. rootView must be a NestedScrollView, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path after the block, with id
    // still holding the lookup that failed. For example, if profile_experience and
    // profile_favorite_count are found but profile_favorite_image is not, the break runs with id
    // equal to R.id.profile_favorite_image, and the message names that id.
    missingId: {
      id = R.id.profile_experience;
      // findChildViewById is generic, so assigning its result to a Cell variable inserts a cast; a
      // view found under this id with another type throws ClassCastException here rather than
      // yielding null.
      Cell profileExperience = ViewBindings.findChildViewById(rootView, id);
      if (profileExperience == null) {
        break missingId;
      }

      id = R.id.profile_favorite_count;
      TextView profileFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (profileFavoriteCount == null) {
        break missingId;
      }

      id = R.id.profile_favorite_image;
      ImageView profileFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (profileFavoriteImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      Cell profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_address;
      TextView profilePersonalInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoAddress == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_birthdate;
      TextView profilePersonalInfoBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoBirthdate == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_city_state;
      TextView profilePersonalInfoCityState = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoCityState == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_edit;
      ImageView profilePersonalInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoEdit == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_email;
      TextView profilePersonalInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoEmail == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_gender;
      TextView profilePersonalInfoGender = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoGender == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_title;
      TextView profilePersonalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoTitle == null) {
        break missingId;
      }

      id = R.id.profile_personal_info_zip;
      TextView profilePersonalInfoZip = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoZip == null) {
        break missingId;
      }

      id = R.id.profile_phone;
      Cell profilePhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profile_text_welcome;
      TextView profileTextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (profileTextWelcome == null) {
        break missingId;
      }

      id = R.id.profile_thumbsdown_count;
      TextView profileThumbsdownCount = ViewBindings.findChildViewById(rootView, id);
      if (profileThumbsdownCount == null) {
        break missingId;
      }

      id = R.id.profile_thumbsup_count;
      TextView profileThumbsupCount = ViewBindings.findChildViewById(rootView, id);
      if (profileThumbsupCount == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_color_plate;
      TextView profileVehicleInfoColorPlate = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoColorPlate == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_edit;
      ImageView profileVehicleInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoEdit == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_for_hire;
      TextView profileVehicleInfoForHire = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoForHire == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_premium;
      TextView profileVehicleInfoPremium = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoPremium == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_seatbelts;
      TextView profileVehicleInfoSeatbelts = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoSeatbelts == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_title;
      TextView profileVehicleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoTitle == null) {
        break missingId;
      }

      id = R.id.profile_vehicle_info_year_make_model;
      TextView profileVehicleInfoYearMakeModel = ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleInfoYearMakeModel == null) {
        break missingId;
      }

      // The last two lookups are the LinearLayout rows; the same null check applies as for the
      // text and image views above.
      id = R.id.trip_driver_row;
      LinearLayout tripDriverRow = ViewBindings.findChildViewById(rootView, id);
      if (tripDriverRow == null) {
        break missingId;
      }

      id = R.id.trip_driver_row_values;
      LinearLayout tripDriverRowValues = ViewBindings.findChildViewById(rootView, id);
      if (tripDriverRowValues == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, so every constructor argument is
      // non-null.
      return new FragmentProfileBinding((NestedScrollView) rootView, profileExperience,
          profileFavoriteCount, profileFavoriteImage, profileImage, profileName,
          profilePersonalInfoAddress, profilePersonalInfoBirthdate, profilePersonalInfoCityState,
          profilePersonalInfoEdit, profilePersonalInfoEmail, profilePersonalInfoGender,
          profilePersonalInfoTitle, profilePersonalInfoZip, profilePhone, profileTextWelcome,
          profileThumbsdownCount, profileThumbsupCount, profileVehicleInfoColorPlate,
          profileVehicleInfoEdit, profileVehicleInfoForHire, profileVehicleInfoPremium,
          profileVehicleInfoSeatbelts, profileVehicleInfoTitle, profileVehicleInfoYearMakeModel,
          tripDriverRow, tripDriverRowValues);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in package:type/entry
    // form, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the caller of bind or inflate gets this exception instead
    // of a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
