/*
 * Binds the views of the fragment_last_fare2 layout to typed public fields, so callers reach them
 * without repeated ID lookups. An instance comes from either inflate overload, which inflates the
 * layout and passes its root to bind, or from calling bind on a view already inflated. bind
 * resolves twenty-three child views by ID in a fixed order and only then calls the private
 * constructor, so every field is non-null once an instance exists. The root must be a
 * LinearLayout, and the binding keeps no state beyond these view references.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentLastFare2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout before storing it here, so a root of any other type fails with ClassCastException
   * before an instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final FrameLayout closeButtonContainer;

  @NonNull
  public final View compareFareBottomSpacer;

  /**
   * Typed as RelativeLayout, so the view with ID earnings_mode_spacer must be a RelativeLayout or
   * subclass; any other type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout earningsModeSpacer;

  @NonNull
  public final View fareBottomSpacer;

  @NonNull
  public final TextView lastFareComparison;

  @NonNull
  public final TextView lastFareComparisonTitle;

  @NonNull
  public final TextView lastFareFare;

  @NonNull
  public final TextView lastFareInfo1;

  @NonNull
  public final TextView lastFareInfo2;

  @NonNull
  public final ProgressBar lastFareLoader;

  @NonNull
  public final View lastFareModeSpacer;

  @NonNull
  public final TextView lastFareTitle;

  @NonNull
  public final TextView rateRiderLabel;

  @NonNull
  public final View ratingCenter;

  @NonNull
  public final View ratingsBottomSpacer;

  @NonNull
  public final View ratingsTopSpacer;

  @NonNull
  public final ImageButton rideEndThumbsdown;

  @NonNull
  public final ImageButton rideEndThumbsup;

  @NonNull
  public final RelativeLayout riderRatingView;

  @NonNull
  public final LinearLayout riderRatingWrapper;

  @NonNull
  public final View titleBottomSpacer;

  @NonNull
  public final View titleTopSpacer;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; it stores the references without further checks.
   */
  private FragmentLastFare2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull FrameLayout closeButtonContainer,
      @NonNull View compareFareBottomSpacer, @NonNull RelativeLayout earningsModeSpacer,
      @NonNull View fareBottomSpacer, @NonNull TextView lastFareComparison,
      @NonNull TextView lastFareComparisonTitle, @NonNull TextView lastFareFare,
      @NonNull TextView lastFareInfo1, @NonNull TextView lastFareInfo2,
      @NonNull ProgressBar lastFareLoader, @NonNull View lastFareModeSpacer,
      @NonNull TextView lastFareTitle, @NonNull TextView rateRiderLabel, @NonNull View ratingCenter,
      @NonNull View ratingsBottomSpacer, @NonNull View ratingsTopSpacer,
      @NonNull ImageButton rideEndThumbsdown, @NonNull ImageButton rideEndThumbsup,
      @NonNull RelativeLayout riderRatingView, @NonNull LinearLayout riderRatingWrapper,
      @NonNull View titleBottomSpacer, @NonNull View titleTopSpacer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonContainer = closeButtonContainer;
    this.compareFareBottomSpacer = compareFareBottomSpacer;
    this.earningsModeSpacer = earningsModeSpacer;
    this.fareBottomSpacer = fareBottomSpacer;
    this.lastFareComparison = lastFareComparison;
    this.lastFareComparisonTitle = lastFareComparisonTitle;
    this.lastFareFare = lastFareFare;
    this.lastFareInfo1 = lastFareInfo1;
    this.lastFareInfo2 = lastFareInfo2;
    this.lastFareLoader = lastFareLoader;
    this.lastFareModeSpacer = lastFareModeSpacer;
    this.lastFareTitle = lastFareTitle;
    this.rateRiderLabel = rateRiderLabel;
    this.ratingCenter = ratingCenter;
    this.ratingsBottomSpacer = ratingsBottomSpacer;
    this.ratingsTopSpacer = ratingsTopSpacer;
    this.rideEndThumbsdown = rideEndThumbsdown;
    this.rideEndThumbsup = rideEndThumbsup;
    this.riderRatingView = riderRatingView;
    this.riderRatingWrapper = riderRatingWrapper;
    this.titleBottomSpacer = titleBottomSpacer;
    this.titleTopSpacer = titleTopSpacer;
  }

  /**
   * Returns the same LinearLayout that bind received, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build LayoutParams for the
   * root, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentLastFare2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastFare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true: parent is still passed so
    // the inflater can build matching LayoutParams, and attaching is done separately below so that
    // the layout's own root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_last_fare2, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastFare2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id holding the first ID that was not found. Checks run in declaration order: if
    // close_button and title_top_spacer were both absent, only close_button would be reported.
    missingId: {
      id = R.id.close_button;
      // findChildViewById returns null when no view with this ID exists under rootView; the result
      // is cast to MaterialButton on assignment, so a view of another type throws
      // ClassCastException instead of breaking out.
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_container;
      FrameLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.compare_fare_bottom_spacer;
      View compareFareBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (compareFareBottomSpacer == null) {
        break missingId;
      }

      id = R.id.earnings_mode_spacer;
      RelativeLayout earningsModeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (earningsModeSpacer == null) {
        break missingId;
      }

      id = R.id.fare_bottom_spacer;
      View fareBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (fareBottomSpacer == null) {
        break missingId;
      }

      id = R.id.last_fare_comparison;
      TextView lastFareComparison = ViewBindings.findChildViewById(rootView, id);
      if (lastFareComparison == null) {
        break missingId;
      }

      id = R.id.last_fare_comparison_title;
      TextView lastFareComparisonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastFareComparisonTitle == null) {
        break missingId;
      }

      id = R.id.last_fare_fare;
      TextView lastFareFare = ViewBindings.findChildViewById(rootView, id);
      if (lastFareFare == null) {
        break missingId;
      }

      id = R.id.last_fare_info_1;
      TextView lastFareInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (lastFareInfo1 == null) {
        break missingId;
      }

      id = R.id.last_fare_info_2;
      TextView lastFareInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (lastFareInfo2 == null) {
        break missingId;
      }

      id = R.id.last_fare_loader;
      ProgressBar lastFareLoader = ViewBindings.findChildViewById(rootView, id);
      if (lastFareLoader == null) {
        break missingId;
      }

      id = R.id.last_fare_mode_spacer;
      View lastFareModeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (lastFareModeSpacer == null) {
        break missingId;
      }

      id = R.id.last_fare_title;
      TextView lastFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastFareTitle == null) {
        break missingId;
      }

      id = R.id.rate_rider_label;
      TextView rateRiderLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateRiderLabel == null) {
        break missingId;
      }

      id = R.id.rating_center;
      View ratingCenter = ViewBindings.findChildViewById(rootView, id);
      if (ratingCenter == null) {
        break missingId;
      }

      id = R.id.ratings_bottom_spacer;
      View ratingsBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (ratingsBottomSpacer == null) {
        break missingId;
      }

      id = R.id.ratings_top_spacer;
      View ratingsTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTopSpacer == null) {
        break missingId;
      }

      id = R.id.ride_end_thumbsdown;
      ImageButton rideEndThumbsdown = ViewBindings.findChildViewById(rootView, id);
      if (rideEndThumbsdown == null) {
        break missingId;
      }

      id = R.id.ride_end_thumbsup;
      ImageButton rideEndThumbsup = ViewBindings.findChildViewById(rootView, id);
      if (rideEndThumbsup == null) {
        break missingId;
      }

      id = R.id.rider_rating_view;
      RelativeLayout riderRatingView = ViewBindings.findChildViewById(rootView, id);
      if (riderRatingView == null) {
        break missingId;
      }

      id = R.id.rider_rating_wrapper;
      LinearLayout riderRatingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (riderRatingWrapper == null) {
        break missingId;
      }

      id = R.id.title_bottom_spacer;
      View titleBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomSpacer == null) {
        break missingId;
      }

      id = R.id.title_top_spacer;
      View titleTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (titleTopSpacer == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentLastFare2Binding((LinearLayout) rootView, closeButton,
          closeButtonContainer, compareFareBottomSpacer, earningsModeSpacer, fareBottomSpacer,
          lastFareComparison, lastFareComparisonTitle, lastFareFare, lastFareInfo1, lastFareInfo2,
          lastFareLoader, lastFareModeSpacer, lastFareTitle, rateRiderLabel, ratingCenter,
          ratingsBottomSpacer, ratingsTopSpacer, rideEndThumbsdown, rideEndThumbsup, riderRatingView,
          riderRatingWrapper, titleBottomSpacer, titleTopSpacer);
    }
    // Converts the numeric ID left in id into its full resource name in package:type/entry form,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout lacking any required view fails here with a
    // NullPointerException that carries that view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
