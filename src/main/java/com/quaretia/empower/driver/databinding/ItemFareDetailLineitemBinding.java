/*
 * Binds a fare line item whose root is a LinearLayout, resolving five required children under it:
 * fare_detail_item_title, fare_details_item_negative, fare_details_item_value, info_button and
 * info_padding. bind checks them in a fixed order and stops at the first one absent, reporting its
 * resource name. Otherwise it builds a binding whose fields hold direct references, so callers can
 * update the row without further lookups. Both inflate overloads create the layout and funnel into
 * bind.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemFareDetailLineitemBinding implements ViewBinding {
  public static ItemFareDetailLineitemBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first missing
        // child; if the title is found but fare_details_item_negative is not, the message names
        // fare_details_item_negative and the last three are never searched.
        missingId: {
            id = R.id.fare_detail_item_title;
            TextView fareDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (fareDetailItemTitle == null) {
                break missingId;
            }

            id = R.id.fare_details_item_negative;
            TextView fareDetailsItemNegative = ViewBindings.findChildViewById(rootView, id);
            if (fareDetailsItemNegative == null) {
                break missingId;
            }

            id = R.id.fare_details_item_value;
            TextView fareDetailsItemValue = ViewBindings.findChildViewById(rootView, id);
            if (fareDetailsItemValue == null) {
                break missingId;
            }

            // This is the root itself cast to LinearLayout, not a child lookup, so it cannot be
            // missing, and the fareDetailsLineitemLayout field refers to the same object as
            // getRoot().
            LinearLayout fareDetailsLineitemLayout = (LinearLayout) rootView;

            id = R.id.info_button;
            ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.info_padding;
            View infoPadding = ViewBindings.findChildViewById(rootView, id);
            if (infoPadding == null) {
                break missingId;
            }

            return new ItemFareDetailLineitemBinding((LinearLayout) rootView, fareDetailItemTitle,
                fareDetailsItemNegative, fareDetailsItemValue, fareDetailsLineitemLayout,
                infoButton, infoPadding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemFareDetailLineitemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemFareDetailLineitemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout parameters while the
        // call returns the new row rather than the parent; the row is then added by hand, so a
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fare_detail_lineitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final LinearLayout rootView;

  public final TextView fareDetailItemTitle;

  public final TextView fareDetailsItemNegative;

  public final TextView fareDetailsItemValue;

  public final LinearLayout fareDetailsLineitemLayout;

  public final ImageView infoButton;

  public final View infoPadding;

  private ItemFareDetailLineitemBinding(LinearLayout rootView, TextView fareDetailItemTitle,
      TextView fareDetailsItemNegative, TextView fareDetailsItemValue,
      LinearLayout fareDetailsLineitemLayout, ImageView infoButton, View infoPadding) {
        this.rootView = rootView;
        this.fareDetailItemTitle = fareDetailItemTitle;
        this.fareDetailsItemNegative = fareDetailsItemNegative;
        this.fareDetailsItemValue = fareDetailsItemValue;
        this.fareDetailsLineitemLayout = fareDetailsLineitemLayout;
        this.infoButton = infoButton;
        this.infoPadding = infoPadding;
    }

  @Override
  public LinearLayout getRoot() {
        return rootView;
    }
}
