/*
 * Binds the fragment_ride_alert_incoming layout, rooted in a RelativeLayout, to sixteen typed
 * child views, among them an AcceptButtonView, a MaterialButton and a RecyclerView. The inflate
 * overloads build the tree from the layout resource and hand its root to bind. bind resolves each
 * child by id in a fixed order and calls the private constructor only once every lookup has
 * succeeded. Callers then reach the views through the public final fields and reach the root
 * through getRoot.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class FragmentRideAlertIncomingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as RelativeLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Custom view from the trip alert feature. The lookup only checks that some view carries this
   * id. The declared type is enforced by the cast on assignment, so a view of another class under
   * this id throws ClassCastException instead of the missing-view exception.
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
  public final ImageView alertFavoriteIcon;

  @NonNull
  public final TextView alertFavoritedLabel;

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
  public final RecyclerView itineraryStopsList;

  /**
   * labelSpacer, progressGradient and progressGrey are declared as plain View, so any view class
   * under these ids is accepted without a cast failure.
   */
  @NonNull
  public final View labelSpacer;

  @NonNull
  public final View progressGradient;

  @NonNull
  public final View progressGrey;

  /**
   * Private, so instances come only from bind, which reaches this call only after checking every
   * argument for null.
   */
  private FragmentRideAlertIncomingBinding(@NonNull RelativeLayout rootView,
      @NonNull AcceptButtonView alertButtonAccept, @NonNull ProgressBar alertContentLoader,
      @NonNull FrameLayout alertCountdownLayout, @NonNull TextView alertCountdownText,
      @NonNull MaterialButton alertDecline, @NonNull ImageView alertFavoriteIcon,
      @NonNull TextView alertFavoritedLabel, @NonNull RelativeLayout alertLayoutAccept,
      @NonNull RelativeLayout alertLayoutContentContainer, @NonNull ProgressBar alertLoader,
      @NonNull TextView alertTitle, @NonNull LinearLayout countdownGradient,
      @NonNull RecyclerView itineraryStopsList, @NonNull View labelSpacer,
      @NonNull View progressGradient, @NonNull View progressGrey) {
    this.rootView = rootView;
    this.alertButtonAccept = alertButtonAccept;
    this.alertContentLoader = alertContentLoader;
    this.alertCountdownLayout = alertCountdownLayout;
    this.alertCountdownText = alertCountdownText;
    this.alertDecline = alertDecline;
    this.alertFavoriteIcon = alertFavoriteIcon;
    this.alertFavoritedLabel = alertFavoritedLabel;
    this.alertLayoutAccept = alertLayoutAccept;
    this.alertLayoutContentContainer = alertLayoutContentContainer;
    this.alertLoader = alertLoader;
    this.alertTitle = alertTitle;
    this.countdownGradient = countdownGradient;
    this.itineraryStopsList = itineraryStopsList;
    this.labelSpacer = labelSpacer;
    this.progressGradient = progressGradient;
    this.progressGrey = progressGrey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideAlertIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideAlertIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only to derive the root's layout params, and attaching happens in the
    // next step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ride_alert_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideAlertIncomingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the id that failed. Lookups after the first missing view are never attempted. For example,
    // if alert_button_accept is found but alert_content_loader is not, the block exits with id
    // equal to R.id.alert_content_loader, and the message names that id.
    missingId: {
      id = R.id.alert_button_accept;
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

      id = R.id.alert_favorite_icon;
      ImageView alertFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.alert_favorited_label;
      TextView alertFavoritedLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertFavoritedLabel == null) {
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

      id = R.id.itinerary_stops_list;
      // The binding only locates the RecyclerView and sets no adapter or layout manager on it; the
      // code using the binding has to supply both.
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

      // The cast requires the layout root to be a RelativeLayout; any other root class fails with
      // ClassCastException after all sixteen lookups have passed.
      return new FragmentRideAlertIncomingBinding((RelativeLayout) rootView, alertButtonAccept,
          alertContentLoader, alertCountdownLayout, alertCountdownText, alertDecline,
          alertFavoriteIcon, alertFavoritedLabel, alertLayoutAccept, alertLayoutContentContainer,
          alertLoader, alertTitle, countdownGradient, itineraryStopsList, labelSpacer,
          progressGradient, progressGrey);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a dedicated exception type, so a
    // caller that handles this case must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
