/*
 * Binds the drawer layout's views to typed final fields, so callers reach them without making
 * their own findViewById calls. Either inflate overload inflates R.layout.fragment_drawer,
 * optionally adds it to a parent, and then passes the root to bind. bind can also be called
 * directly on a view already inflated from this layout. It looks up each required id under the
 * root in a fixed order and calls the private constructor only after every lookup succeeds, so an
 * instance never holds a null view. A missing id ends the process with a NullPointerException that
 * names the resource.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.MenuCell;

public final class FragmentDrawerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot. bind casts the view it
   * receives to RelativeLayout only after all child lookups succeed, so a root of another type
   * fails with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once in the constructor. Because bind checks every
   * lookup for null first, the NonNull marks hold for any instance a caller can obtain.
   */
  @NonNull
  public final MenuCell drawerDocuments;

  @NonNull
  public final ImageView drawerDriverImage;

  @NonNull
  public final LinearLayout drawerDriverStats;

  @NonNull
  public final LinearLayout drawerDriverStatsIcons;

  @NonNull
  public final MenuCell drawerEarningsHistory;

  @NonNull
  public final TextView drawerFavoriteCount;

  @NonNull
  public final ImageView drawerFavoriteImage;

  @NonNull
  public final LinearLayout drawerFilterSection;

  @NonNull
  public final MenuCell drawerHelp;

  @NonNull
  public final MenuCell drawerHistory;

  @NonNull
  public final MenuCell drawerInstantPayout;

  @NonNull
  public final TextView drawerLegal;

  @NonNull
  public final MenuCell drawerOnboarding;

  @NonNull
  public final LinearLayout drawerOnboardingSection;

  @NonNull
  public final MenuCell drawerPoliticalEmailTool;

  @NonNull
  public final LinearLayout drawerPoliticalEmailToolSection;

  @NonNull
  public final MenuCell drawerPromoCode;

  @NonNull
  public final MenuCell drawerRateCard;

  @NonNull
  public final MenuCell drawerReferDriver;

  @NonNull
  public final MenuCell drawerReferPassenger;

  @NonNull
  public final MenuCell drawerRideFilters;

  @NonNull
  public final MenuCell drawerSettings;

  @NonNull
  public final MenuCell drawerStripeDashboard;

  @NonNull
  public final MenuCell drawerSubscription;

  @NonNull
  public final TextView drawerTextAppVersion;

  @NonNull
  public final TextView drawerTextViewProfile;

  @NonNull
  public final TextView drawerTextWelcome;

  @NonNull
  public final TextView drawerThumbsdownCount;

  @NonNull
  public final TextView drawerThumbsupCount;

  /**
   * Declared as plain View, so any view class carrying the promo_separator id satisfies the
   * lookup, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View promoSeparator;

  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameters follow the same order as the lookups in bind.
   */
  private FragmentDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull MenuCell drawerDocuments, @NonNull ImageView drawerDriverImage,
      @NonNull LinearLayout drawerDriverStats, @NonNull LinearLayout drawerDriverStatsIcons,
      @NonNull MenuCell drawerEarningsHistory, @NonNull TextView drawerFavoriteCount,
      @NonNull ImageView drawerFavoriteImage, @NonNull LinearLayout drawerFilterSection,
      @NonNull MenuCell drawerHelp, @NonNull MenuCell drawerHistory,
      @NonNull MenuCell drawerInstantPayout, @NonNull TextView drawerLegal,
      @NonNull MenuCell drawerOnboarding, @NonNull LinearLayout drawerOnboardingSection,
      @NonNull MenuCell drawerPoliticalEmailTool, @NonNull LinearLayout drawerPoliticalEmailToolSection,
      @NonNull MenuCell drawerPromoCode, @NonNull MenuCell drawerRateCard,
      @NonNull MenuCell drawerReferDriver, @NonNull MenuCell drawerReferPassenger,
      @NonNull MenuCell drawerRideFilters, @NonNull MenuCell drawerSettings,
      @NonNull MenuCell drawerStripeDashboard, @NonNull MenuCell drawerSubscription,
      @NonNull TextView drawerTextAppVersion, @NonNull TextView drawerTextViewProfile,
      @NonNull TextView drawerTextWelcome, @NonNull TextView drawerThumbsdownCount,
      @NonNull TextView drawerThumbsupCount, @NonNull View promoSeparator,
      @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.drawerDocuments = drawerDocuments;
    this.drawerDriverImage = drawerDriverImage;
    this.drawerDriverStats = drawerDriverStats;
    this.drawerDriverStatsIcons = drawerDriverStatsIcons;
    this.drawerEarningsHistory = drawerEarningsHistory;
    this.drawerFavoriteCount = drawerFavoriteCount;
    this.drawerFavoriteImage = drawerFavoriteImage;
    this.drawerFilterSection = drawerFilterSection;
    this.drawerHelp = drawerHelp;
    this.drawerHistory = drawerHistory;
    this.drawerInstantPayout = drawerInstantPayout;
    this.drawerLegal = drawerLegal;
    this.drawerOnboarding = drawerOnboarding;
    this.drawerOnboardingSection = drawerOnboardingSection;
    this.drawerPoliticalEmailTool = drawerPoliticalEmailTool;
    this.drawerPoliticalEmailToolSection = drawerPoliticalEmailToolSection;
    this.drawerPromoCode = drawerPromoCode;
    this.drawerRateCard = drawerRateCard;
    this.drawerReferDriver = drawerReferDriver;
    this.drawerReferPassenger = drawerReferPassenger;
    this.drawerRideFilters = drawerRideFilters;
    this.drawerSettings = drawerSettings;
    this.drawerStripeDashboard = drawerStripeDashboard;
    this.drawerSubscription = drawerSubscription;
    this.drawerTextAppVersion = drawerTextAppVersion;
    this.drawerTextViewProfile = drawerTextViewProfile;
    this.drawerTextWelcome = drawerTextWelcome;
    this.drawerThumbsdownCount = drawerThumbsdownCount;
    this.drawerThumbsupCount = drawerThumbsupCount;
    this.promoSeparator = promoSeparator;
    this.scrollview = scrollview;
  }

  /**
   * Satisfies ViewBinding by returning the same root that was passed to bind, typed as
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * attached nowhere, so the caller must place it.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout params and the root is added by hand afterwards. As a result bind always receives the
   * layout root, never the parent. When attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    // Adding happens before bind, so if bind then throws for a missing id, the root is already a
    // child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and throws if any is absent. It must therefore be
   * given a view whose subtree carries all these ids and whose own type is RelativeLayout.
   */
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is written before each search, so after a break it still
    // names the view that failed.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, and only the final
    // return leaves normally.
    missingId: {
      // Lookups run in alphabetical order of id name. If both drawer_help and scrollview were
      // missing, the error would name drawer_help, because its lookup comes first and stops the
      // search.
      id = R.id.drawer_documents;
      MenuCell drawerDocuments = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById yields null when no view with this id is found under rootView. Its
      // generic result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of reaching the missing-id path.
      if (drawerDocuments == null) {
        break missingId;
      }

      id = R.id.drawer_driver_image;
      ImageView drawerDriverImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerDriverImage == null) {
        break missingId;
      }

      id = R.id.drawer_driver_stats;
      LinearLayout drawerDriverStats = ViewBindings.findChildViewById(rootView, id);
      if (drawerDriverStats == null) {
        break missingId;
      }

      id = R.id.drawer_driver_stats_icons;
      LinearLayout drawerDriverStatsIcons = ViewBindings.findChildViewById(rootView, id);
      if (drawerDriverStatsIcons == null) {
        break missingId;
      }

      id = R.id.drawer_earnings_history;
      MenuCell drawerEarningsHistory = ViewBindings.findChildViewById(rootView, id);
      if (drawerEarningsHistory == null) {
        break missingId;
      }

      id = R.id.drawer_favorite_count;
      TextView drawerFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (drawerFavoriteCount == null) {
        break missingId;
      }

      id = R.id.drawer_favorite_image;
      ImageView drawerFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerFavoriteImage == null) {
        break missingId;
      }

      id = R.id.drawer_filter_section;
      LinearLayout drawerFilterSection = ViewBindings.findChildViewById(rootView, id);
      if (drawerFilterSection == null) {
        break missingId;
      }

      id = R.id.drawer_help;
      MenuCell drawerHelp = ViewBindings.findChildViewById(rootView, id);
      if (drawerHelp == null) {
        break missingId;
      }

      id = R.id.drawer_history;
      MenuCell drawerHistory = ViewBindings.findChildViewById(rootView, id);
      if (drawerHistory == null) {
        break missingId;
      }

      id = R.id.drawer_instant_payout;
      MenuCell drawerInstantPayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerInstantPayout == null) {
        break missingId;
      }

      id = R.id.drawer_legal;
      TextView drawerLegal = ViewBindings.findChildViewById(rootView, id);
      if (drawerLegal == null) {
        break missingId;
      }

      id = R.id.drawer_onboarding;
      MenuCell drawerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (drawerOnboarding == null) {
        break missingId;
      }

      id = R.id.drawer_onboarding_section;
      LinearLayout drawerOnboardingSection = ViewBindings.findChildViewById(rootView, id);
      if (drawerOnboardingSection == null) {
        break missingId;
      }

      id = R.id.drawer_political_email_tool;
      MenuCell drawerPoliticalEmailTool = ViewBindings.findChildViewById(rootView, id);
      if (drawerPoliticalEmailTool == null) {
        break missingId;
      }

      id = R.id.drawer_political_email_tool_section;
      LinearLayout drawerPoliticalEmailToolSection = ViewBindings.findChildViewById(rootView, id);
      if (drawerPoliticalEmailToolSection == null) {
        break missingId;
      }

      id = R.id.drawer_promo_code;
      MenuCell drawerPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (drawerPromoCode == null) {
        break missingId;
      }

      id = R.id.drawer_rate_card;
      MenuCell drawerRateCard = ViewBindings.findChildViewById(rootView, id);
      if (drawerRateCard == null) {
        break missingId;
      }

      id = R.id.drawer_refer_driver;
      MenuCell drawerReferDriver = ViewBindings.findChildViewById(rootView, id);
      if (drawerReferDriver == null) {
        break missingId;
      }

      id = R.id.drawer_refer_passenger;
      MenuCell drawerReferPassenger = ViewBindings.findChildViewById(rootView, id);
      if (drawerReferPassenger == null) {
        break missingId;
      }

      id = R.id.drawer_ride_filters;
      MenuCell drawerRideFilters = ViewBindings.findChildViewById(rootView, id);
      if (drawerRideFilters == null) {
        break missingId;
      }

      id = R.id.drawer_settings;
      MenuCell drawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (drawerSettings == null) {
        break missingId;
      }

      id = R.id.drawer_stripe_dashboard;
      MenuCell drawerStripeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (drawerStripeDashboard == null) {
        break missingId;
      }

      id = R.id.drawer_subscription;
      MenuCell drawerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (drawerSubscription == null) {
        break missingId;
      }

      id = R.id.drawer_text_app_version;
      TextView drawerTextAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (drawerTextAppVersion == null) {
        break missingId;
      }

      id = R.id.drawer_text_view_profile;
      TextView drawerTextViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (drawerTextViewProfile == null) {
        break missingId;
      }

      id = R.id.drawer_text_welcome;
      TextView drawerTextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (drawerTextWelcome == null) {
        break missingId;
      }

      id = R.id.drawer_thumbsdown_count;
      TextView drawerThumbsdownCount = ViewBindings.findChildViewById(rootView, id);
      if (drawerThumbsdownCount == null) {
        break missingId;
      }

      id = R.id.drawer_thumbsup_count;
      TextView drawerThumbsupCount = ViewBindings.findChildViewById(rootView, id);
      if (drawerThumbsupCount == null) {
        break missingId;
      }

      // promo_separator lacks the drawer_ prefix but still sorts after every drawer_ id, so it and
      // scrollview are checked last.
      id = R.id.promo_separator;
      View promoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (promoSeparator == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The RelativeLayout cast happens
      // here, after all id checks, so a missing id is reported before a wrong root type.
      return new FragmentDrawerBinding((RelativeLayout) rootView, drawerDocuments,
          drawerDriverImage, drawerDriverStats, drawerDriverStatsIcons, drawerEarningsHistory,
          drawerFavoriteCount, drawerFavoriteImage, drawerFilterSection, drawerHelp, drawerHistory,
          drawerInstantPayout, drawerLegal, drawerOnboarding, drawerOnboardingSection,
          drawerPoliticalEmailTool, drawerPoliticalEmailToolSection, drawerPromoCode,
          drawerRateCard, drawerReferDriver, drawerReferPassenger, drawerRideFilters, drawerSettings,
          drawerStripeDashboard, drawerSubscription, drawerTextAppVersion, drawerTextViewProfile,
          drawerTextWelcome, drawerThumbsdownCount, drawerThumbsupCount, promoSeparator, scrollview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing drawer_help, the message is "Missing required view with ID: " followed by that
    // view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
