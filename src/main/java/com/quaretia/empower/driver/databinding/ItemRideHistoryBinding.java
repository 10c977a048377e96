/*
 * Keeps typed references to the five children of a ride history row, an arrow image and four text
 * views, under a RelativeLayout root. inflate creates the row from item_ride_history and hands the
 * root to bind, and bind alone wraps a view that was inflated elsewhere. Each child is required
 * and checked in declaration order, and the first one absent stops binding with its resource name
 * in a NullPointerException.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemRideHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView disclosureArrow;

  @NonNull
  public final TextView historyItemDate;

  @NonNull
  public final TextView historyItemMinMile;

  @NonNull
  public final TextView historyItemTimeRange;

  @NonNull
  public final TextView historyItemTotal;

  private ItemRideHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView disclosureArrow, @NonNull TextView historyItemDate,
      @NonNull TextView historyItemMinMile, @NonNull TextView historyItemTimeRange,
      @NonNull TextView historyItemTotal) {
    this.rootView = rootView;
    this.disclosureArrow = disclosureArrow;
    this.historyItemDate = historyItemDate;
    this.historyItemMinMile = historyItemMinMile;
    this.historyItemTimeRange = historyItemTimeRange;
    this.historyItemTotal = historyItemTotal;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates with no parent, so the row is neither attached nor given
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the row itself rather than the parent; the parent, if
    // any, still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_ride_history, parent, false);
    // A true attachToParent with a null parent would fail on this addView call, so callers must
    // pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    // Lookups run in the order disclosure_arrow, history_item_date, history_item_min_mile,
    // history_item_time_range, history_item_total; if both the date and the total were missing,
    // only history_item_date would be reported.
    missingId: {
      id = R.id.disclosure_arrow;
      ImageView disclosureArrow = ViewBindings.findChildViewById(rootView, id);
      if (disclosureArrow == null) {
        break missingId;
      }

      id = R.id.history_item_date;
      TextView historyItemDate = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDate == null) {
        break missingId;
      }

      id = R.id.history_item_min_mile;
      TextView historyItemMinMile = ViewBindings.findChildViewById(rootView, id);
      if (historyItemMinMile == null) {
        break missingId;
      }

      id = R.id.history_item_time_range;
      TextView historyItemTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTimeRange == null) {
        break missingId;
      }

      id = R.id.history_item_total;
      TextView historyItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTotal == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout surfaces as
      // ClassCastException only once all five children have been found.
      return new ItemRideHistoryBinding((RelativeLayout) rootView, disclosureArrow, historyItemDate,
          historyItemMinMile, historyItemTimeRange, historyItemTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
