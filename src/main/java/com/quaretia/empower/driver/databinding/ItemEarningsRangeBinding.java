/*
 * Binds an earnings range row: a LinearLayout wrapper and five text views (amount, miles, rides,
 * time, title) under a RelativeLayout root. inflate creates the row and passes it to bind. bind
 * finds the six children in a fixed order and builds the binding only if every one is present;
 * otherwise it throws with the name of the first missing id. Each field is final and non-null once
 * an instance exists.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemEarningsRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The wrapper is looked up by id like any other child; bind finds it the same way whether or not
   * the text views sit inside it.
   */
  @NonNull
  public final LinearLayout earingsInfoWrapper;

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

  private ItemEarningsRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout earingsInfoWrapper, @NonNull TextView earningsItemAmount,
      @NonNull TextView earningsRangeMiles, @NonNull TextView earningsRangeRides,
      @NonNull TextView earningsRangeTime, @NonNull TextView earningsRangeTitle) {
    this.rootView = rootView;
    this.earingsInfoWrapper = earingsInfoWrapper;
    this.earningsItemAmount = earningsItemAmount;
    this.earningsRangeMiles = earningsRangeMiles;
    this.earningsRangeRides = earningsRangeRides;
    this.earningsRangeTime = earningsRangeTime;
    this.earningsRangeTitle = earningsRangeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, is returned and bound; parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.item_earnings_range, parent, false);
    // A true flag with a null parent throws NullPointerException here rather than returning a
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsRangeBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups decides which id is reported: if both earnings_range_miles and
    // earnings_range_time are missing, only earnings_range_miles appears in the message.
    missingId: {
      id = R.id.earings_info_wrapper;
      LinearLayout earingsInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (earingsInfoWrapper == null) {
        break missingId;
      }

      // Typed as TextView here, so a layout that uses a LoadingCapsuleView at this id, as the
      // loading row does, fails with a cast error.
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

      // Reached only when all six lookups return non-null views; the cast requires the row root to
      // be a RelativeLayout.
      return new ItemEarningsRangeBinding((RelativeLayout) rootView, earingsInfoWrapper,
          earningsItemAmount, earningsRangeMiles, earningsRangeRides, earningsRangeTime,
          earningsRangeTitle);
    }
    // id still holds the failed lookup's value, so getResourceName gives its full name, such as
    // package:id/earnings_range_rides.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
