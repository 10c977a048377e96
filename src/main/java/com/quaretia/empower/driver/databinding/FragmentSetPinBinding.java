/*
 * Binds the pin-setting layout into an object whose final fields reference seven views: a map, the
 * pin image over it, an address text, back and location buttons, a bottom panel and a confirm
 * button. The inflate overloads build the tree and pass it to bind. bind looks up every id in a
 * fixed order and returns a binding only if all of them are present; otherwise it throws with the
 * missing id's name. Unlike the LinearLayout-rooted screens, its root is a RelativeLayout, which
 * getRoot returns.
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

import com.google.android.gms.maps.MapView;
import com.quaretia.empower.driver.R;

/**
 * Instances come only from bind; the constructor is private and every field is final.
 */
public final class FragmentSetPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView setPinAddress;

  @NonNull
  public final FrameLayout setPinBackButton;

  @NonNull
  public final LinearLayout setPinBottomLayout;

  @NonNull
  public final Button setPinButtonConfirm;

  @NonNull
  public final FrameLayout setPinLocationButton;

  @NonNull
  public final AppCompatImageView setPinMapPin;

  /**
   * Only the reference is stored here; nothing in this class drives the map's own lifecycle.
   */
  @NonNull
  public final MapView setPinMapView;

  /**
   * Assigns the resolved references, relying on bind for every null check.
   */
  private FragmentSetPinBinding(@NonNull RelativeLayout rootView, @NonNull TextView setPinAddress,
      @NonNull FrameLayout setPinBackButton, @NonNull LinearLayout setPinBottomLayout,
      @NonNull Button setPinButtonConfirm, @NonNull FrameLayout setPinLocationButton,
      @NonNull AppCompatImageView setPinMapPin, @NonNull MapView setPinMapView) {
    this.rootView = rootView;
    this.setPinAddress = setPinAddress;
    this.setPinBackButton = setPinBackButton;
    this.setPinBottomLayout = setPinBottomLayout;
    this.setPinButtonConfirm = setPinButtonConfirm;
    this.setPinLocationButton = setPinLocationButton;
    this.setPinMapPin = setPinMapPin;
    this.setPinMapView = setPinMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_set_pin, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always ends up as the failing id; set_pin_map_view is tried last, so if only it is
    // missing, the six earlier views are found and then dropped when the block exits.
    missingId: {
      id = R.id.set_pin_address;
      TextView setPinAddress = ViewBindings.findChildViewById(rootView, id);
      if (setPinAddress == null) {
        break missingId;
      }

      id = R.id.set_pin_back_button;
      FrameLayout setPinBackButton = ViewBindings.findChildViewById(rootView, id);
      if (setPinBackButton == null) {
        break missingId;
      }

      id = R.id.set_pin_bottom_layout;
      LinearLayout setPinBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (setPinBottomLayout == null) {
        break missingId;
      }

      id = R.id.set_pin_button_confirm;
      Button setPinButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (setPinButtonConfirm == null) {
        break missingId;
      }

      id = R.id.set_pin_location_button;
      FrameLayout setPinLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (setPinLocationButton == null) {
        break missingId;
      }

      id = R.id.set_pin_map_pin;
      AppCompatImageView setPinMapPin = ViewBindings.findChildViewById(rootView, id);
      if (setPinMapPin == null) {
        break missingId;
      }

      id = R.id.set_pin_map_view;
      // The map is resolved like any other child; a view of another class under this id fails the
      // implicit cast rather than returning null.
      MapView setPinMapView = ViewBindings.findChildViewById(rootView, id);
      if (setPinMapView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new FragmentSetPinBinding((RelativeLayout) rootView, setPinAddress, setPinBackButton,
          setPinBottomLayout, setPinButtonConfirm, setPinLocationButton, setPinMapPin, setPinMapView);
    }
    // getResourceName gives the readable id for the message, and throws itself if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
