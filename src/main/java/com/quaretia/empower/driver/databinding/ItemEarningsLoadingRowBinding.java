/*
 * Binds the placeholder row shown while earnings load: a LinearLayout wrapper and two
 * LoadingCapsuleView views under a RelativeLayout root. inflate builds the row and calls bind.
 * bind finds the three children by id in order and either returns a full binding or throws naming
 * the first id it could not find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.earnings.LoadingCapsuleView;

public final class ItemEarningsLoadingRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout earingsInfoWrapper;

  /**
   * Typed as LoadingCapsuleView, even though the same id name is used for a TextView in the
   * earnings row bindings, so the loading row layout must declare that class here.
   */
  @NonNull
  public final LoadingCapsuleView earningsItemAmount;

  @NonNull
  public final LoadingCapsuleView earningsRangeTitle;

  private ItemEarningsLoadingRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout earingsInfoWrapper, @NonNull LoadingCapsuleView earningsItemAmount,
      @NonNull LoadingCapsuleView earningsRangeTitle) {
    this.rootView = rootView;
    this.earingsInfoWrapper = earingsInfoWrapper;
    this.earningsItemAmount = earningsItemAmount;
    this.earningsRangeTitle = earningsRangeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsLoadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsLoadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the row root for bind; the optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_earnings_loading_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsLoadingRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so it always identifies the view whose absence triggered
    // the break.
    missingId: {
      id = R.id.earings_info_wrapper;
      LinearLayout earingsInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (earingsInfoWrapper == null) {
        break missingId;
      }

      // The lookup is limited to this rootView's descendants, so views with the same id in other
      // inflated rows are not found.
      id = R.id.earnings_item_amount;
      LoadingCapsuleView earningsItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (earningsItemAmount == null) {
        break missingId;
      }

      id = R.id.earnings_range_title;
      LoadingCapsuleView earningsRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (earningsRangeTitle == null) {
        break missingId;
      }

      // All three children were found; the cast requires a RelativeLayout root.
      return new ItemEarningsLoadingRowBinding((RelativeLayout) rootView, earingsInfoWrapper,
          earningsItemAmount, earningsRangeTitle);
    }
    // Produces a name such as package:id/earnings_range_title for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
