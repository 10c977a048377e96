/*
 * Binds the premium rate row, whose layout exposes the same seven required children as the
 * everyday row, all under a LinearLayout root: minus and plus RepeaterButtons, a RateCardEditText
 * at rate_actual, rate_currency, rate_suggested and rate_title texts, and a nested
 * rate_left_layout. bind searches them in that order and aborts at the first absent one with its
 * resource name; otherwise every reference lands in a public final field. inflate builds the
 * layout from item_rate_premium and forwards the root to bind.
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

public final class ItemRatePremiumBinding implements ViewBinding {
  public static ItemRatePremiumBinding bind(View rootView) {
        int id;
        // Every lookup assigns id before searching, so a break carries the failing ID out of the
        // block; with only rate_suggested missing, the first five lookups succeed and the message
        // names rate_suggested.
        missingId: {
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

            // Reaching here means all seven lookups succeeded; the cast of the root is the one
            // remaining failure, as a ClassCastException for a root that is not a LinearLayout.
            return new ItemRatePremiumBinding((LinearLayout) rootView, minus, plus, rateActual,
                rateCurrency, rateLeftLayout, rateSuggested, rateTitle);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemRatePremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemRatePremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // The parent passed here lends layout parameters without attaching, so the call yields the
        // row itself; attachment follows only when requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_rate_premium, parent, false);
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

  private ItemRatePremiumBinding(LinearLayout rootView, RepeaterButton minus,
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
