/*
 * Gives typed, final references to the RelativeLayout root and eighteen child views of the
 * fragment_ride_change_alert layout, so callers can reach them without repeated lookups. Control
 * enters through either inflate overload, which inflates the layout and passes the root to bind,
 * or through bind directly when the view tree already exists. bind looks up each child by id in a
 * fixed order and builds the binding only once every lookup has found a view. The first child that
 * is missing stops the search and is reported by resource name in a NullPointerException. After
 * construction the binding holds no other state, and its references never change.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.home.trip.alert.AcceptButtonView;

public final class FragmentRideChangeAlertBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Custom view type that bind resolves with the same generic lookup as the platform widgets; if
   * the layout declares a view of another class under this id, the assignment in bind fails with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AcceptButtonView alertButtonAccept;

  @NonNull
  public final ProgressBar alertContentLoader;

  @NonNull
  public final FrameLayout alertCountdownLayout;

  @NonNull
  public final TextView alertCountdownText;

  @NonNull
  public final MaterialButton alertDecline;

  @NonNull
  public final RelativeLayout alertLayoutAccept;

  @NonNull
  public final RelativeLayout alertLayoutContentContainer;

  @NonNull
  public final ProgressBar alertLoader;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout countdownGradient;

  @NonNull
  public final TextView dropoffEtaChangeLabel;

  @NonNull
  public final TextView dropoffEtaChangeMinutes;

  @NonNull
  public final TextView fareChangeAmount;

  @NonNull
  public final TextView fareChangeLabel;

  @NonNull
  public final RecyclerView itineraryStopsList;

  /**
   * Declared as plain View, so a view of any class in the layout satisfies this field.
   */
  @NonNull
  public final View labelSpacer;

  @NonNull
  public final View progressGradient;

  @NonNull
  public final View progressGrey;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling this.
   */
  private FragmentRideChangeAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull AcceptButtonView alertButtonAccept, @NonNull ProgressBar alertContentLoader,
      @NonNull FrameLayout alertCountdownLayout, @NonNull TextView alertCountdownText,
      @NonNull MaterialButton alertDecline, @NonNull RelativeLayout alertLayoutAccept,
      @NonNull RelativeLayout alertLayoutContentContainer, @NonNull ProgressBar alertLoader,
      @NonNull TextView alertTitle, @NonNull LinearLayout countdownGradient,
      @NonNull TextView dropoffEtaChangeLabel, @NonNull TextView dropoffEtaChangeMinutes,
      @NonNull TextView fareChangeAmount, @NonNull TextView fareChangeLabel,
      @NonNull RecyclerView itineraryStopsList, @NonNull View labelSpacer,
      @NonNull View progressGradient, @NonNull View progressGrey) {
    this.rootView = rootView;
    this.alertButtonAccept = alertButtonAccept;
    this.alertContentLoader = alertContentLoader;
    this.alertCountdownLayout = alertCountdownLayout;
    this.alertCountdownText = alertCountdownText;
    this.alertDecline = alertDecline;
    this.alertLayoutAccept = alertLayoutAccept;
    this.alertLayoutContentContainer = alertLayoutContentContainer;
    this.alertLoader = alertLoader;
    this.alertTitle = alertTitle;
    this.countdownGradient = countdownGradient;
    this.dropoffEtaChangeLabel = dropoffEtaChangeLabel;
    this.dropoffEtaChangeMinutes = dropoffEtaChangeMinutes;
    this.fareChangeAmount = fareChangeAmount;
    this.fareChangeLabel = fareChangeLabel;
    this.itineraryStopsList = itineraryStopsList;
    this.labelSpacer = labelSpacer;
    this.progressGradient = progressGradient;
    this.progressGrey = progressGrey;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the RelativeLayout type without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideChangeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters against, so the
    // root's layout attributes from the XML are not turned into parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideChangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent without
    // adding the view to it. The add is done separately so that bind always receives the layout
    // root; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_ride_change_alert, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideChangeAlertBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The block's last statement returns, so control reaches the code after the block only through
    // a break, and id then still holds the resource id of the lookup that failed.
    missingId: {
      id = R.id.alert_button_accept;
      // Each lookup searches the views below rootView, not rootView itself. The checks run in the
      // order written, so if both alert_button_accept and alert_decline are absent, only
      // alert_button_accept is named in the exception.
      AcceptButtonView alertButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonAccept == null) {
        break missingId;
      }

      id = R.id.alert_content_loader;
      ProgressBar alertContentLoader = ViewBindings.findChildViewById(rootView, id);
      if (alertContentLoader == null) {
        break missingId;
      }

      id = R.id.alert_countdown_layout;
      FrameLayout alertCountdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertCountdownLayout == null) {
        break missingId;
      }

      id = R.id.alert_countdown_text;
      TextView alertCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (alertCountdownText == null) {
        break missingId;
      }

      id = R.id.alert_decline;
      MaterialButton alertDecline = ViewBindings.findChildViewById(rootView, id);
      if (alertDecline == null) {
        break missingId;
      }

      id = R.id.alert_layout_accept;
      RelativeLayout alertLayoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (alertLayoutAccept == null) {
        break missingId;
      }

      id = R.id.alert_layout_content_container;
      RelativeLayout alertLayoutContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertLayoutContentContainer == null) {
        break missingId;
      }

      id = R.id.alert_loader;
      ProgressBar alertLoader = ViewBindings.findChildViewById(rootView, id);
      if (alertLoader == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.countdown_gradient;
      LinearLayout countdownGradient = ViewBindings.findChildViewById(rootView, id);
      if (countdownGradient == null) {
        break missingId;
      }

      id = R.id.dropoff_eta_change_label;
      TextView dropoffEtaChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropoffEtaChangeLabel == null) {
        break missingId;
      }

      id = R.id.dropoff_eta_change_minutes;
      TextView dropoffEtaChangeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (dropoffEtaChangeMinutes == null) {
        break missingId;
      }

      id = R.id.fare_change_amount;
      TextView fareChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (fareChangeAmount == null) {
        break missingId;
      }

      id = R.id.fare_change_label;
      TextView fareChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fareChangeLabel == null) {
        break missingId;
      }

      id = R.id.itinerary_stops_list;
      RecyclerView itineraryStopsList = ViewBindings.findChildViewById(rootView, id);
      if (itineraryStopsList == null) {
        break missingId;
      }

      id = R.id.label_spacer;
      View labelSpacer = ViewBindings.findChildViewById(rootView, id);
      if (labelSpacer == null) {
        break missingId;
      }

      id = R.id.progress_gradient;
      View progressGradient = ViewBindings.findChildViewById(rootView, id);
      if (progressGradient == null) {
        break missingId;
      }

      id = R.id.progress_grey;
      View progressGrey = ViewBindings.findChildViewById(rootView, id);
      if (progressGrey == null) {
        break missingId;
      }

      // The cast is reached only after all eighteen lookups succeed, so a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      return new FragmentRideChangeAlertBinding((RelativeLayout) rootView, alertButtonAccept,
          alertContentLoader, alertCountdownLayout, alertCountdownText, alertDecline,
          alertLayoutAccept, alertLayoutContentContainer, alertLoader, alertTitle,
          countdownGradient, dropoffEtaChangeLabel, dropoffEtaChangeMinutes, fareChangeAmount,
          fareChangeLabel, itineraryStopsList, labelSpacer, progressGradient, progressGrey);
    }
    // Example: if alert_title is the first absent child, id equals R.id.alert_title at this point,
    // and getResourceName returns a name of the form package:id/alert_title, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
