/*
 * Wraps a date row layout that has a LinearLayout root and a single required text view. inflate
 * builds the row from item_ride_history_date and always ends in bind, which checks for the date
 * text and fails with its resource name if it is absent.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemRideHistoryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyItemDate;

  private ItemRideHistoryDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyItemDate) {
    this.rootView = rootView;
    this.historyItemDate = historyItemDate;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates with no parent and does not attach the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ride_history_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideHistoryDateBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the id is used directly in both the search
    // and the error message, which names it in the form package:id/history_item_date.
    TextView historyItemDate = ViewBindings.findChildViewById(rootView, R.id.history_item_date);
    if (historyItemDate == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.history_item_date)));
    }
    return new ItemRideHistoryDateBinding((LinearLayout) rootView, historyItemDate);
  }
}
