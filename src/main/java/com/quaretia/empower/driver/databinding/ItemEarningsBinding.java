/*
 * Binds an earnings row layout, an amount text and a title text under a RelativeLayout root.
 * Callers either inflate the row, which then goes through bind, or bind an existing view. bind
 * returns a complete binding or throws for the first missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemEarningsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView earningsItemAmount;

  @NonNull
  public final TextView earningsItemTitle;

  private ItemEarningsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView earningsItemAmount, @NonNull TextView earningsItemTitle) {
    this.rootView = rootView;
    this.earningsItemAmount = earningsItemAmount;
    this.earningsItemTitle = earningsItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the row root itself; parent only shapes its
    // layout params until the addView below.
    View root = inflater.inflate(R.layout.item_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsBinding bind(@NonNull View rootView) {
    int id;
    // The amount is looked up before the title, so if both are missing the message names
    // earnings_item_amount.
    missingId: {
      id = R.id.earnings_item_amount;
      TextView earningsItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (earningsItemAmount == null) {
        break missingId;
      }

      id = R.id.earnings_item_title;
      TextView earningsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (earningsItemTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires a RelativeLayout root.
      return new ItemEarningsBinding((RelativeLayout) rootView, earningsItemAmount,
          earningsItemTitle);
    }
    // The resource name of the missing id, for example package:id/earnings_item_title, is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
