/*
 * Gives typed access to four text views of a surge info item under a RelativeLayout root. inflate
 * builds the item from item_surge_info and passes the root on to bind, which also accepts a view
 * inflated elsewhere. Lookups run in the order rate_warning, surge_amount, surge_description,
 * surge_type, and the first missing one ends binding with its name in a NullPointerException.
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

public final class ItemSurgeInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rateWarning;

  @NonNull
  public final TextView surgeAmount;

  @NonNull
  public final TextView surgeDescription;

  @NonNull
  public final TextView surgeType;

  private ItemSurgeInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView rateWarning,
      @NonNull TextView surgeAmount, @NonNull TextView surgeDescription,
      @NonNull TextView surgeType) {
    this.rootView = rootView;
    this.rateWarning = rateWarning;
    this.surgeAmount = surgeAmount;
    this.surgeDescription = surgeDescription;
    this.surgeType = surgeType;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurgeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurgeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate hands back the item rather than the parent, while the parent can
    // still supply layout parameters.
    View root = inflater.inflate(R.layout.item_surge_info, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurgeInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    // A failed lookup breaks out of this block, skipping the remaining lookups and the return, so
    // the throw below sees id set to the view that was missing.
    missingId: {
      id = R.id.rate_warning;
      TextView rateWarning = ViewBindings.findChildViewById(rootView, id);
      if (rateWarning == null) {
        break missingId;
      }

      id = R.id.surge_amount;
      TextView surgeAmount = ViewBindings.findChildViewById(rootView, id);
      if (surgeAmount == null) {
        break missingId;
      }

      id = R.id.surge_description;
      TextView surgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (surgeDescription == null) {
        break missingId;
      }

      id = R.id.surge_type;
      TextView surgeType = ViewBindings.findChildViewById(rootView, id);
      if (surgeType == null) {
        break missingId;
      }

      return new ItemSurgeInfoBinding((RelativeLayout) rootView, rateWarning, surgeAmount,
          surgeDescription, surgeType);
    }
    // For a missing description, getResourceName yields text of the form
    // package:id/surge_description, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
