/*
 * Gives the rate card tabs screen typed, non-null references to four views in
 * R.layout.fragment_rate_card_tabs: a LinearLayout, a FragmentContainerView, a ProgressBar and a
 * plain View, all under a LinearLayout root. inflate loads the layout and calls bind, which checks
 * the ids in a fixed order. It throws a NullPointerException naming the first id it cannot find,
 * or else returns a binding whose final fields never change.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRateCardTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardTabs;

  @NonNull
  public final FragmentContainerView fragmentRateCard;

  @NonNull
  public final ProgressBar rateTabsProgress;

  /**
   * Typed only as View, so the layout may use any view class for selected_bar without breaking
   * bind.
   */
  @NonNull
  public final View selectedBar;

  private FragmentRateCardTabsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardTabs, @NonNull FragmentContainerView fragmentRateCard,
      @NonNull ProgressBar rateTabsProgress, @NonNull View selectedBar) {
    this.rootView = rootView;
    this.cardTabs = cardTabs;
    this.fragmentRateCard = fragmentRateCard;
    this.rateTabsProgress = rateTabsProgress;
    this.selectedBar = selectedBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateCardTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateCardTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rate_card_tabs, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateCardTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still holding that lookup's id; if fragment_rate_card
    // were absent, card_tabs would succeed first and the exception would name fragment_rate_card.
    missingId: {
      id = R.id.card_tabs;
      LinearLayout cardTabs = ViewBindings.findChildViewById(rootView, id);
      if (cardTabs == null) {
        break missingId;
      }

      id = R.id.fragment_rate_card;
      FragmentContainerView fragmentRateCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateCard == null) {
        break missingId;
      }

      id = R.id.rate_tabs_progress;
      ProgressBar rateTabsProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateTabsProgress == null) {
        break missingId;
      }

      id = R.id.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which also fixes the type that getRoot
      // returns.
      return new FragmentRateCardTabsBinding((LinearLayout) rootView, cardTabs, fragmentRateCard,
          rateTabsProgress, selectedBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
