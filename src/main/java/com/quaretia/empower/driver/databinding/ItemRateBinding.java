/*
 * Binds a rate row with a LinearLayout root holding a RateCardEditText at rate_actual, a
 * RateControls widget, rate_currency, rate_suggested and rate_title texts, and a nested
 * rate_left_layout. bind looks up all six children in a fixed order and stops at the first missing
 * one with a NullPointerException naming it. When all resolve, they are stored in public final
 * fields so callers can read and update the row directly. inflate creates the layout and passes
 * its root to bind.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.rate.card.RateCardEditText;
import com.quaretia.empower.shared.ui.RateControls;

public final class ItemRateBinding implements ViewBinding {
  public static ItemRateBinding bind(View rootView) {
        int id;
        missingId: {
            // The search order decides which ID is reported when several are missing: with both
            // rate_actual and rate_title absent, the block breaks at rate_actual and only that
            // name appears in the message.
            id = R.id.rate_actual;
            RateCardEditText rateActual = ViewBindings.findChildViewById(rootView, id);
            if (rateActual == null) {
                break missingId;
            }

            id = R.id.rate_controls;
            RateControls rateControls = ViewBindings.findChildViewById(rootView, id);
            if (rateControls == null) {
                break missingId;
            }

            id = R.id.rate_currency;
            TextView rateCurrency = ViewBindings.findChildViewById(rootView, id);
            if (rateCurrency == null) {
                break missingId;
            }

            id = R.id.rate_left_layout;
            // rate_left_layout is a child LinearLayout searched for below the root, unlike the
            // root LinearLayout held in rootView.
            LinearLayout rateLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateLeftLayout == null) {
                break missingId;
            }

            id = R.id.rate_suggested;
            TextView rateSuggested = ViewBindings.findChildViewById(rootView, id);
            if (rateSuggested == null) {
                break missingId;
            }

            id = R.id.rate_title;
            TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
            if (rateTitle == null) {
                break missingId;
            }

            return new ItemRateBinding((LinearLayout) rootView, rateActual, rateControls,
                rateCurrency, rateLeftLayout, rateSuggested, rateTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Inflation never attaches, so the returned view is the row and not the parent; when
        // attachToParent is true the row is added here and parent must be non-null.
        View root = inflater.inflate(R.layout.item_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final LinearLayout rootView;

  public final RateCardEditText rateActual;

  public final RateControls rateControls;

  public final TextView rateCurrency;

  public final LinearLayout rateLeftLayout;

  public final TextView rateSuggested;

  public final TextView rateTitle;

  private ItemRateBinding(LinearLayout rootView, RateCardEditText rateActual,
      RateControls rateControls, TextView rateCurrency, LinearLayout rateLeftLayout,
      TextView rateSuggested, TextView rateTitle) {
        this.rootView = rootView;
        this.rateActual = rateActual;
        this.rateControls = rateControls;
        this.rateCurrency = rateCurrency;
        this.rateLeftLayout = rateLeftLayout;
        this.rateSuggested = rateSuggested;
        this.rateTitle = rateTitle;
    }

  @Override
  public LinearLayout getRoot() {
        return rootView;
    }
}
