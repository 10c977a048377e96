/*
 * Binds the everyday rate row: a LinearLayout root with minus and plus RepeaterButtons, a
 * RateCardEditText at rate_actual, rate_currency, rate_suggested and rate_title texts, and a
 * nested rate_left_layout. bind resolves all seven children in a fixed order and throws on the
 * first absent one, naming it by resource. With all present, it stores them in public final fields
 * for direct use, and inflate creates the layout and hands its root to bind. The lookups use the
 * same IDs and order as the premium rate row, so each of the two layouts must define all seven.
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
import com.quaretia.empower.shared.ui.RepeaterButton;

public final class ItemRateEverydayBinding implements ViewBinding {
  public static ItemRateEverydayBinding bind(View rootView) {
        int id;
        missingId: {
            // Order matters for the error: if minus and rate_title are both missing, id still
            // holds R.id.minus at the break, so the message names minus.
            id = R.id.minus;
            RepeaterButton minus = ViewBindings.findChildViewById(rootView, id);
            if (minus == null) {
                break missingId;
            }

            id = R.id.plus;
            RepeaterButton plus = ViewBindings.findChildViewById(rootView, id);
            if (plus == null) {
                break missingId;
            }

            id = R.id.rate_actual;
            RateCardEditText rateActual = ViewBindings.findChildViewById(rootView, id);
            if (rateActual == null) {
                break missingId;
            }

            id = R.id.rate_currency;
            TextView rateCurrency = ViewBindings.findChildViewById(rootView, id);
            if (rateCurrency == null) {
                break missingId;
            }

            id = R.id.rate_left_layout;
            // This LinearLayout is a child found by ID, not the root; the root is cast separately
            // when the binding is built.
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

            // The root is cast only after every child is found, so a wrong root type shows up as a
            // ClassCastException rather than the missing-view error.
            return new ItemRateEverydayBinding((LinearLayout) rootView, minus, plus, rateActual,
                rateCurrency, rateLeftLayout, rateSuggested, rateTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemRateEverydayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemRateEverydayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Kept unattached so that inflate returns this row rather than the parent; a true
        // attachToParent then adds it by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_rate_everyday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final LinearLayout rootView;

  public final RepeaterButton minus;

  public final RepeaterButton plus;

  public final RateCardEditText rateActual;

  public final TextView rateCurrency;

  public final LinearLayout rateLeftLayout;

  public final TextView rateSuggested;

  public final TextView rateTitle;

  private ItemRateEverydayBinding(LinearLayout rootView, RepeaterButton minus,
      RepeaterButton plus, RateCardEditText rateActual, TextView rateCurrency,
      LinearLayout rateLeftLayout, TextView rateSuggested, TextView rateTitle) {
        this.rootView = rootView;
        this.minus = minus;
        this.plus = plus;
        this.rateActual = rateActual;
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
