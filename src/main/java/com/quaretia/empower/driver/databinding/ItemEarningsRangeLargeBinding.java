/*
 * Binds the large earnings range layout: a comparison link text and five earnings text views under
 * a LinearLayout root. Callers inflate the layout, which then passes through bind, or bind a view
 * that already holds it. bind looks up the six children by id in order and either returns a
 * binding with every field set or throws naming the first id not found.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemEarningsRangeLargeBinding implements ViewBinding {
  /**
   * Unlike the smaller range row, the root here is a LinearLayout and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so if it is missing the message names compare_earnings_link even when other
   * views are also absent.
   */
  @NonNull
  public final TextView compareEarningsLink;

  @NonNull
  public final TextView earningsItemAmount;

  @NonNull
  public final TextView earningsRangeMiles;

  @NonNull
  public final TextView earningsRangeRides;

  @NonNull
  public final TextView earningsRangeTime;

  @NonNull
  public final TextView earningsRangeTitle;

  private ItemEarningsRangeLargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView compareEarningsLink, @NonNull TextView earningsItemAmount,
      @NonNull TextView earningsRangeMiles, @NonNull TextView earningsRangeRides,
      @NonNull TextView earningsRangeTime, @NonNull TextView earningsRangeTitle) {
    this.rootView = rootView;
    this.compareEarningsLink = compareEarningsLink;
    this.earningsItemAmount = earningsItemAmount;
    this.earningsRangeMiles = earningsRangeMiles;
    this.earningsRangeRides = earningsRangeRides;
    this.earningsRangeTime = earningsRangeTime;
    this.earningsRangeTitle = earningsRangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsRangeLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsRangeLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned instead of the parent because attachToRoot is false; parent only
    // sets the root's layout params.
    View root = inflater.inflate(R.layout.item_earnings_range_large, parent, false);
    // Manual attach; passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsRangeLargeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the missing view for the
    // message below.
    missingId: {
      id = R.id.compare_earnings_link;
      TextView compareEarningsLink = ViewBindings.findChildViewById(rootView, id);
      if (compareEarningsLink == null) {
        break missingId;
      }

      id = R.id.earnings_item_amount;
      TextView earningsItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (earningsItemAmount == null) {
        break missingId;
      }

      id = R.id.earnings_range_miles;
      TextView earningsRangeMiles = ViewBindings.findChildViewById(rootView, id);
      if (earningsRangeMiles == null) {
        break missingId;
      }

      id = R.id.earnings_range_rides;
      TextView earningsRangeRides = ViewBindings.findChildViewById(rootView, id);
      if (earningsRangeRides == null) {
        break missingId;
      }

      id = R.id.earnings_range_time;
      TextView earningsRangeTime = ViewBindings.findChildViewById(rootView, id);
      if (earningsRangeTime == null) {
        break missingId;
      }

      id = R.id.earnings_range_title;
      TextView earningsRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (earningsRangeTitle == null) {
        break missingId;
      }

      // Every lookup found its view; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemEarningsRangeLargeBinding((LinearLayout) rootView, compareEarningsLink,
          earningsItemAmount, earningsRangeMiles, earningsRangeRides, earningsRangeTime,
          earningsRangeTitle);
    }
    // Builds the message from the full resource name, for example package:id/earnings_range_time,
    // and throws so no partly filled binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
