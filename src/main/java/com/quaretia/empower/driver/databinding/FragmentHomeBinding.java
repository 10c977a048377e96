/*
 * Binds the home screen layout, whose root is a DrawerLayout, to eighteen typed child views, among
 * them nine FrameLayouts, a CardView, two ComposeView hosts and a RideFiltersButtonView. Both
 * inflate overloads inflate the layout resource and pass the result to bind. bind fetches the
 * children one by one by id, stops at the first that is absent and reports it through a
 * NullPointerException. The constructor is private, so a binding exists only once every view was
 * found, and callers reach the hierarchy through getRoot and the public final fields.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.home.RideFiltersButtonView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The DrawerLayout root is private and returned by getRoot with that type, so drawer calls on it
   * need no cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton enableEverydayButton;

  /**
   * Typed as FrameLayout, not a Button, as are homeHelpButton and homeLocationButton;
   * homeRewardsButton is a LinearLayout.
   */
  @NonNull
  public final FrameLayout homeDrawerButton;

  @NonNull
  public final FrameLayout homeEnableRateCard;

  /**
   * An app view type; the binding only stores the reference and adds no behaviour to it.
   */
  @NonNull
  public final RideFiltersButtonView homeFiltersButton;

  @NonNull
  public final FrameLayout homeFragmentBottom;

  @NonNull
  public final FrameLayout homeFragmentContentCenter;

  @NonNull
  public final FrameLayout homeFragmentTopNav;

  @NonNull
  public final FrameLayout homeHelpButton;

  @NonNull
  public final CardView homeHelpCard;

  @NonNull
  public final FrameLayout homeLocationButton;

  @NonNull
  public final LinearLayout homeRewardsButton;

  @NonNull
  public final FrameLayout lastFareContainer;

  /**
   * A RelativeLayout found among the root's descendants, so it is a different view from the
   * DrawerLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NavigationView nv;

  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final ProgressBar rateEnableLoader;

  /**
   * A ComposeView lets Compose content sit inside this view hierarchy; the binding holds only the
   * two hosts, and any content they show is set by callers through setContent.
   */
  @NonNull
  public final ComposeView rideFiltersDialogContainer;

  @NonNull
  public final ComposeView systemUnavailableOverlayContainer;

  /**
   * Private, and called only from bind after all eighteen views were checked for null.
   */
  private FragmentHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton enableEverydayButton, @NonNull FrameLayout homeDrawerButton,
      @NonNull FrameLayout homeEnableRateCard, @NonNull RideFiltersButtonView homeFiltersButton,
      @NonNull FrameLayout homeFragmentBottom, @NonNull FrameLayout homeFragmentContentCenter,
      @NonNull FrameLayout homeFragmentTopNav, @NonNull FrameLayout homeHelpButton,
      @NonNull CardView homeHelpCard, @NonNull FrameLayout homeLocationButton,
      @NonNull LinearLayout homeRewardsButton, @NonNull FrameLayout lastFareContainer,
      @NonNull RelativeLayout mainLayout, @NonNull NavigationView nv,
      @NonNull FrameLayout popupContainer, @NonNull ProgressBar rateEnableLoader,
      @NonNull ComposeView rideFiltersDialogContainer,
      @NonNull ComposeView systemUnavailableOverlayContainer) {
    this.rootView = rootView;
    this.enableEverydayButton = enableEverydayButton;
    this.homeDrawerButton = homeDrawerButton;
    this.homeEnableRateCard = homeEnableRateCard;
    this.homeFiltersButton = homeFiltersButton;
    this.homeFragmentBottom = homeFragmentBottom;
    this.homeFragmentContentCenter = homeFragmentContentCenter;
    this.homeFragmentTopNav = homeFragmentTopNav;
    this.homeHelpButton = homeHelpButton;
    this.homeHelpCard = homeHelpCard;
    this.homeLocationButton = homeLocationButton;
    this.homeRewardsButton = homeRewardsButton;
    this.lastFareContainer = lastFareContainer;
    this.mainLayout = mainLayout;
    this.nv = nv;
    this.popupContainer = popupContainer;
    this.rateEnableLoader = rateEnableLoader;
    this.rideFiltersDialogContainer = rideFiltersDialogContainer;
    this.systemUnavailableOverlayContainer = systemUnavailableOverlayContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the DrawerLayout itself rather than
    // the parent, which bind needs; the parent still supplies layout parameters. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // Order matters only for the report: the first absent id in this sequence is the one named.
      // id is reassigned before each call, so it always matches the failed lookup.
      id = R.id.enable_everyday_button;
      MaterialButton enableEverydayButton = ViewBindings.findChildViewById(rootView, id);
      if (enableEverydayButton == null) {
        break missingId;
      }

      id = R.id.home_drawer_button;
      FrameLayout homeDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerButton == null) {
        break missingId;
      }

      id = R.id.home_enable_rate_card;
      FrameLayout homeEnableRateCard = ViewBindings.findChildViewById(rootView, id);
      if (homeEnableRateCard == null) {
        break missingId;
      }

      id = R.id.home_filters_button;
      // findChildViewById is generic, so the declared local type acts as a cast. A view with this
      // id that is not a RideFiltersButtonView throws ClassCastException here instead of the
      // missing-view NullPointerException.
      RideFiltersButtonView homeFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (homeFiltersButton == null) {
        break missingId;
      }

      id = R.id.home_fragment_bottom;
      FrameLayout homeFragmentBottom = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentBottom == null) {
        break missingId;
      }

      id = R.id.home_fragment_content_center;
      FrameLayout homeFragmentContentCenter = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContentCenter == null) {
        break missingId;
      }

      id = R.id.home_fragment_top_nav;
      FrameLayout homeFragmentTopNav = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentTopNav == null) {
        break missingId;
      }

      id = R.id.home_help_button;
      FrameLayout homeHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (homeHelpButton == null) {
        break missingId;
      }

      id = R.id.home_help_card;
      CardView homeHelpCard = ViewBindings.findChildViewById(rootView, id);
      if (homeHelpCard == null) {
        break missingId;
      }

      id = R.id.home_location_button;
      FrameLayout homeLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationButton == null) {
        break missingId;
      }

      id = R.id.home_rewards_button;
      LinearLayout homeRewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (homeRewardsButton == null) {
        break missingId;
      }

      id = R.id.last_fare_container;
      FrameLayout lastFareContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastFareContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nv;
      NavigationView nv = ViewBindings.findChildViewById(rootView, id);
      if (nv == null) {
        break missingId;
      }

      id = R.id.popup_container;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.rate_enable_loader;
      ProgressBar rateEnableLoader = ViewBindings.findChildViewById(rootView, id);
      if (rateEnableLoader == null) {
        break missingId;
      }

      id = R.id.ride_filters_dialog_container;
      ComposeView rideFiltersDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideFiltersDialogContainer == null) {
        break missingId;
      }

      id = R.id.system_unavailable_overlay_container;
      ComposeView systemUnavailableOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (systemUnavailableOverlayContainer == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups succeeded; the root must be a DrawerLayout or this
      // cast throws ClassCastException.
      return new FragmentHomeBinding((DrawerLayout) rootView, enableEverydayButton,
          homeDrawerButton, homeEnableRateCard, homeFiltersButton, homeFragmentBottom,
          homeFragmentContentCenter, homeFragmentTopNav, homeHelpButton, homeHelpCard,
          homeLocationButton, homeRewardsButton, lastFareContainer, mainLayout, nv, popupContainer,
          rateEnableLoader, rideFiltersDialogContainer, systemUnavailableOverlayContainer);
    }
    // Resolves the failing int id to its full resource name, so a missing popup container yields a
    // message ending in ':id/popup_container'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
