/*
 * Binds the itinerary stop row, a RelativeLayout root with four required children, to typed
 * fields. inflate creates the row from item_ride_alert_itinerary_stop and delegates to bind, which
 * also accepts a view inflated elsewhere. Lookups run in a fixed order, and the first missing
 * child ends binding with a NullPointerException naming it.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.history.LocationDotIconView;

public final class ItemRideAlertItineraryStopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * itineraryLayoutFrom is the root view itself, so it and getRoot() refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itineraryLayoutFrom;

  @NonNull
  public final TextView stopEtaAndDistance;

  @NonNull
  public final LocationDotIconView stopIcon;

  @NonNull
  public final TextView stopSubtitle;

  @NonNull
  public final TextView stopTitle;

  private ItemRideAlertItineraryStopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itineraryLayoutFrom, @NonNull TextView stopEtaAndDistance,
      @NonNull LocationDotIconView stopIcon, @NonNull TextView stopSubtitle,
      @NonNull TextView stopTitle) {
    this.rootView = rootView;
    this.itineraryLayoutFrom = itineraryLayoutFrom;
    this.stopEtaAndDistance = stopEtaAndDistance;
    this.stopIcon = stopIcon;
    this.stopSubtitle = stopSubtitle;
    this.stopTitle = stopTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideAlertItineraryStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideAlertItineraryStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the row rather than the parent, while the
    // parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.item_ride_alert_itinerary_stop, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideAlertItineraryStopBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    missingId: {
      // The root cannot be found with findChildViewById, which searches only descendants, so it is
      // cast directly. This cast runs before any lookup, so a root of the wrong class fails with
      // ClassCastException before any missing child could be reported.
      RelativeLayout itineraryLayoutFrom = (RelativeLayout) rootView;

      id = R.id.stop_eta_and_distance;
      TextView stopEtaAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (stopEtaAndDistance == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      // stopIcon must be a LocationDotIconView or subclass, because the lookup result is cast to
      // the declared type.
      LocationDotIconView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stop_subtitle;
      TextView stopSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stopSubtitle == null) {
        break missingId;
      }

      id = R.id.stop_title;
      TextView stopTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopTitle == null) {
        break missingId;
      }

      return new ItemRideAlertItineraryStopBinding((RelativeLayout) rootView, itineraryLayoutFrom,
          stopEtaAndDistance, stopIcon, stopSubtitle, stopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
