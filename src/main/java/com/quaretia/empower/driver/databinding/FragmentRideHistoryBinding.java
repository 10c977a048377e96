/*
 * Gives typed, final references to the FrameLayout root and twenty-seven child views of the
 * fragment_ride_history layout. Either inflate overload inflates that layout and passes the root
 * to bind, and callers that already hold an inflated view can call bind themselves. bind resolves
 * every child by id in a fixed order, one after another. If any lookup returns null, it stops at
 * that point and throws a NullPointerException naming the missing resource. No binding is built
 * from a partly resolved tree. Once built, the binding only holds its references and has no other
 * state.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRideHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned as a FrameLayout by getRoot; all other fields are views
   * found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancellationFeeText;

  @NonNull
  public final TextView dropoffCancelled;

  @NonNull
  public final TextView dropoffTime;

  @NonNull
  public final TextView dropoffTimeCancelled;

  @NonNull
  public final TextView endDateControl;

  /**
   * Held as a LinearLayout, so the binding offers only that view's own API, with no adapter or
   * item handling for whatever it contains.
   */
  @NonNull
  public final LinearLayout expenseLineitemList;

  @NonNull
  public final TextView expenseLineitemTitle;

  @NonNull
  public final LinearLayout fareLineitemList;

  @NonNull
  public final TextView fareLineitemTitle;

  @NonNull
  public final TextView fareUnderSuggestedText;

  /**
   * Bound as a plain FrameLayout container; the binding holds only the view found under this id
   * and nothing placed inside it.
   */
  @NonNull
  public final FrameLayout monthYearPickerFragment;

  @NonNull
  public final TextView pickupAccepted;

  @NonNull
  public final TextView pickupCancelled;

  @NonNull
  public final TextView pickupTime;

  /**
   * Another FrameLayout container; like monthYearPickerFragment, the binding exposes only the view
   * and no content.
   */
  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final TextView rideDate;

  @NonNull
  public final TextView rideDropoff;

  @NonNull
  public final LinearLayout rideHistoryDetail;

  @NonNull
  public final TextView rideHistoryEmpty;

  /**
   * The binding supplies only the RecyclerView itself; no adapter or layout manager is attached
   * here, so the list shows nothing until another class sets them.
   */
  @NonNull
  public final RecyclerView rideHistoryList;

  /**
   * Bound like every other field, so the layout must contain this ProgressBar even when it is not
   * shown, or bind throws.
   */
  @NonNull
  public final ProgressBar rideHistoryLoader;

  @NonNull
  public final TextView rideHistoryMinsMiles;

  @NonNull
  public final TextView rideHistoryTotal;

  @NonNull
  public final LinearLayout rideListWrapper;

  @NonNull
  public final TextView ridePickup;

  @NonNull
  public final TextView startDateControl;

  /**
   * Typed as TextView, so only TextView members are reachable through this field, whatever the
   * name suggests.
   */
  @NonNull
  public final TextView viewEarningsButton;

  /**
   * Private constructor whose parameter order must match the argument order at the return in bind;
   * several adjacent parameters share the TextView type, so swapping two of them would still
   * compile but wire the wrong views.
   */
  private FragmentRideHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancellationFeeText, @NonNull TextView dropoffCancelled,
      @NonNull TextView dropoffTime, @NonNull TextView dropoffTimeCancelled,
      @NonNull TextView endDateControl, @NonNull LinearLayout expenseLineitemList,
      @NonNull TextView expenseLineitemTitle, @NonNull LinearLayout fareLineitemList,
      @NonNull TextView fareLineitemTitle, @NonNull TextView fareUnderSuggestedText,
      @NonNull FrameLayout monthYearPickerFragment, @NonNull TextView pickupAccepted,
      @NonNull TextView pickupCancelled, @NonNull TextView pickupTime,
      @NonNull FrameLayout popupContainer, @NonNull TextView rideDate,
      @NonNull TextView rideDropoff, @NonNull LinearLayout rideHistoryDetail,
      @NonNull TextView rideHistoryEmpty, @NonNull RecyclerView rideHistoryList,
      @NonNull ProgressBar rideHistoryLoader, @NonNull TextView rideHistoryMinsMiles,
      @NonNull TextView rideHistoryTotal, @NonNull LinearLayout rideListWrapper,
      @NonNull TextView ridePickup, @NonNull TextView startDateControl,
      @NonNull TextView viewEarningsButton) {
    this.rootView = rootView;
    this.cancellationFeeText = cancellationFeeText;
    this.dropoffCancelled = dropoffCancelled;
    this.dropoffTime = dropoffTime;
    this.dropoffTimeCancelled = dropoffTimeCancelled;
    this.endDateControl = endDateControl;
    this.expenseLineitemList = expenseLineitemList;
    this.expenseLineitemTitle = expenseLineitemTitle;
    this.fareLineitemList = fareLineitemList;
    this.fareLineitemTitle = fareLineitemTitle;
    this.fareUnderSuggestedText = fareUnderSuggestedText;
    this.monthYearPickerFragment = monthYearPickerFragment;
    this.pickupAccepted = pickupAccepted;
    this.pickupCancelled = pickupCancelled;
    this.pickupTime = pickupTime;
    this.popupContainer = popupContainer;
    this.rideDate = rideDate;
    this.rideDropoff = rideDropoff;
    this.rideHistoryDetail = rideHistoryDetail;
    this.rideHistoryEmpty = rideHistoryEmpty;
    this.rideHistoryList = rideHistoryList;
    this.rideHistoryLoader = rideHistoryLoader;
    this.rideHistoryMinsMiles = rideHistoryMinsMiles;
    this.rideHistoryTotal = rideHistoryTotal;
    this.rideListWrapper = rideListWrapper;
    this.ridePickup = ridePickup;
    this.startDateControl = startDateControl;
    this.viewEarningsButton = viewEarningsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, and returns the binding; the caller decides later where
    // the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned root is always the layout's
    // own FrameLayout and never the parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.fragment_ride_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent with true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Every failed lookup breaks out of this labelled block, leaving id set to that lookup's
    // resource id for the error below.
    missingId: {
      id = R.id.cancellation_fee_text;
      // Lookups run in the order written; if cancellation_fee_text and ride_date are both absent,
      // the exception names cancellation_fee_text because it is checked first.
      TextView cancellationFeeText = ViewBindings.findChildViewById(rootView, id);
      if (cancellationFeeText == null) {
        break missingId;
      }

      id = R.id.dropoff_cancelled;
      TextView dropoffCancelled = ViewBindings.findChildViewById(rootView, id);
      if (dropoffCancelled == null) {
        break missingId;
      }

      id = R.id.dropoff_time;
      TextView dropoffTime = ViewBindings.findChildViewById(rootView, id);
      if (dropoffTime == null) {
        break missingId;
      }

      id = R.id.dropoff_time_cancelled;
      TextView dropoffTimeCancelled = ViewBindings.findChildViewById(rootView, id);
      if (dropoffTimeCancelled == null) {
        break missingId;
      }

      id = R.id.end_date_control;
      TextView endDateControl = ViewBindings.findChildViewById(rootView, id);
      if (endDateControl == null) {
        break missingId;
      }

      id = R.id.expense_lineitem_list;
      LinearLayout expenseLineitemList = ViewBindings.findChildViewById(rootView, id);
      if (expenseLineitemList == null) {
        break missingId;
      }

      id = R.id.expense_lineitem_title;
      TextView expenseLineitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (expenseLineitemTitle == null) {
        break missingId;
      }

      id = R.id.fare_lineitem_list;
      LinearLayout fareLineitemList = ViewBindings.findChildViewById(rootView, id);
      if (fareLineitemList == null) {
        break missingId;
      }

      id = R.id.fare_lineitem_title;
      TextView fareLineitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareLineitemTitle == null) {
        break missingId;
      }

      id = R.id.fare_under_suggested_text;
      TextView fareUnderSuggestedText = ViewBindings.findChildViewById(rootView, id);
      if (fareUnderSuggestedText == null) {
        break missingId;
      }

      id = R.id.month_year_picker_fragment;
      FrameLayout monthYearPickerFragment = ViewBindings.findChildViewById(rootView, id);
      if (monthYearPickerFragment == null) {
        break missingId;
      }

      id = R.id.pickup_accepted;
      TextView pickupAccepted = ViewBindings.findChildViewById(rootView, id);
      if (pickupAccepted == null) {
        break missingId;
      }

      id = R.id.pickup_cancelled;
      TextView pickupCancelled = ViewBindings.findChildViewById(rootView, id);
      if (pickupCancelled == null) {
        break missingId;
      }

      id = R.id.pickup_time;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      id = R.id.popup_container;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.ride_date;
      TextView rideDate = ViewBindings.findChildViewById(rootView, id);
      if (rideDate == null) {
        break missingId;
      }

      id = R.id.ride_dropoff;
      TextView rideDropoff = ViewBindings.findChildViewById(rootView, id);
      if (rideDropoff == null) {
        break missingId;
      }

      id = R.id.ride_history_detail;
      LinearLayout rideHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryDetail == null) {
        break missingId;
      }

      id = R.id.ride_history_empty;
      TextView rideHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.ride_history_list;
      // The generic lookup infers RecyclerView from this assignment; a view of a different class
      // under this id causes a ClassCastException here rather than the missing-view message.
      RecyclerView rideHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryList == null) {
        break missingId;
      }

      id = R.id.ride_history_loader;
      ProgressBar rideHistoryLoader = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryLoader == null) {
        break missingId;
      }

      id = R.id.ride_history_mins_miles;
      TextView rideHistoryMinsMiles = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryMinsMiles == null) {
        break missingId;
      }

      id = R.id.ride_history_total;
      TextView rideHistoryTotal = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryTotal == null) {
        break missingId;
      }

      id = R.id.ride_list_wrapper;
      LinearLayout rideListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rideListWrapper == null) {
        break missingId;
      }

      id = R.id.ride_pickup;
      TextView ridePickup = ViewBindings.findChildViewById(rootView, id);
      if (ridePickup == null) {
        break missingId;
      }

      id = R.id.start_date_control;
      TextView startDateControl = ViewBindings.findChildViewById(rootView, id);
      if (startDateControl == null) {
        break missingId;
      }

      id = R.id.view_earnings_button;
      TextView viewEarningsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewEarningsButton == null) {
        break missingId;
      }

      // Reached only after all twenty-seven children are found. The cast then requires the root
      // itself to be a FrameLayout, or it throws a ClassCastException.
      return new FragmentRideHistoryBinding((FrameLayout) rootView, cancellationFeeText,
          dropoffCancelled, dropoffTime, dropoffTimeCancelled, endDateControl, expenseLineitemList,
          expenseLineitemTitle, fareLineitemList, fareLineitemTitle, fareUnderSuggestedText,
          monthYearPickerFragment, pickupAccepted, pickupCancelled, pickupTime, popupContainer,
          rideDate, rideDropoff, rideHistoryDetail, rideHistoryEmpty, rideHistoryList,
          rideHistoryLoader, rideHistoryMinsMiles, rideHistoryTotal, rideListWrapper, ridePickup,
          startDateControl, viewEarningsButton);
    }
    // Example: with ride_history_total absent, id here is R.id.ride_history_total, and the message
    // ends with a name of the form package:id/ride_history_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
