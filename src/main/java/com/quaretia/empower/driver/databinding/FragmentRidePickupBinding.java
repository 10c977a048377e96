/*
 * Binds the pickup ride layout into one object whose final fields hold typed references to eleven
 * views: the gender match row, the swipe-to-arrive control, the cancel and contact buttons with
 * their titles, the address and header texts, and a loader. Both inflate overloads feed the
 * inflated tree into bind, which resolves the ids in one fixed order. bind creates the binding
 * only once every lookup succeeds; on the first miss it stops and throws with that id's name. The
 * instance keeps nothing besides those references and the LinearLayout root returned by getRoot.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ebanx.swipebtn.SwipeButton;
import com.quaretia.empower.driver.R;

/**
 * Created only through bind, because the constructor is private; all fields are final and non-null
 * after construction.
 */
public final class FragmentRidePickupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final LinearLayout genderMatchLayout;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final SwipeButton pickupButtonArrive;

  @NonNull
  public final LinearLayout pickupButtonCancel;

  @NonNull
  public final TextView pickupButtonCancelTitle;

  @NonNull
  public final LinearLayout pickupButtonContact;

  @NonNull
  public final TextView pickupButtonContactTitle;

  @NonNull
  public final TextView pickupInfoAddress;

  @NonNull
  public final TextView pickupInfoHeader;

  @NonNull
  public final ProgressBar pickupLoader;

  /**
   * Only assigns the references; all null checks happen in bind before this runs.
   */
  private FragmentRidePickupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView genderIcon, @NonNull LinearLayout genderMatchLayout,
      @NonNull TextView genderTitle, @NonNull SwipeButton pickupButtonArrive,
      @NonNull LinearLayout pickupButtonCancel, @NonNull TextView pickupButtonCancelTitle,
      @NonNull LinearLayout pickupButtonContact, @NonNull TextView pickupButtonContactTitle,
      @NonNull TextView pickupInfoAddress, @NonNull TextView pickupInfoHeader,
      @NonNull ProgressBar pickupLoader) {
    this.rootView = rootView;
    this.genderIcon = genderIcon;
    this.genderMatchLayout = genderMatchLayout;
    this.genderTitle = genderTitle;
    this.pickupButtonArrive = pickupButtonArrive;
    this.pickupButtonCancel = pickupButtonCancel;
    this.pickupButtonCancelTitle = pickupButtonCancelTitle;
    this.pickupButtonContact = pickupButtonContact;
    this.pickupButtonContactTitle = pickupButtonContactTitle;
    this.pickupInfoAddress = pickupInfoAddress;
    this.pickupInfoHeader = pickupInfoHeader;
    this.pickupLoader = pickupLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRidePickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree unattached and without parent layout parameters; the caller adds
    // getRoot to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRidePickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which bind needs; the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_ride_pickup, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRidePickupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order matters only for which id gets reported: if both gender_title and pickup_loader are
    // missing, the message names gender_title, because the block breaks at the third lookup and
    // never reaches the eleventh.
    missingId: {
      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.gender_match_layout;
      LinearLayout genderMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderMatchLayout == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.pickup_button_arrive;
      // The swipe control is looked up by its library class, so a plain view placed under this id
      // in the layout fails the implicit cast instead of returning null.
      SwipeButton pickupButtonArrive = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonArrive == null) {
        break missingId;
      }

      id = R.id.pickup_button_cancel;
      LinearLayout pickupButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonCancel == null) {
        break missingId;
      }

      id = R.id.pickup_button_cancel_title;
      TextView pickupButtonCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonCancelTitle == null) {
        break missingId;
      }

      id = R.id.pickup_button_contact;
      LinearLayout pickupButtonContact = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonContact == null) {
        break missingId;
      }

      id = R.id.pickup_button_contact_title;
      TextView pickupButtonContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonContactTitle == null) {
        break missingId;
      }

      id = R.id.pickup_info_address;
      TextView pickupInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickupInfoAddress == null) {
        break missingId;
      }

      id = R.id.pickup_info_header;
      TextView pickupInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickupInfoHeader == null) {
        break missingId;
      }

      id = R.id.pickup_loader;
      ProgressBar pickupLoader = ViewBindings.findChildViewById(rootView, id);
      if (pickupLoader == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; the casts on the root and on each result are
      // the last points that can fail.
      return new FragmentRidePickupBinding((LinearLayout) rootView, genderIcon, genderMatchLayout,
          genderTitle, pickupButtonArrive, pickupButtonCancel, pickupButtonCancelTitle,
          pickupButtonContact, pickupButtonContactTitle, pickupInfoAddress, pickupInfoHeader,
          pickupLoader);
    }
    // The numeric id is turned into its resource name so the message shows which view is missing;
    // an unknown id makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
