/*
 * Gives typed access to a plan row, made of a radio button, an info button and the plan's name and
 * price, all children of a RelativeLayout root. inflate creates the row from item_select_plan_item
 * and passes the root to bind, which can also wrap a view inflated elsewhere. Every child is
 * required and found in a fixed order, and the first one missing is named in a
 * NullPointerException.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemSelectPlanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * select_plan_button has to be an AppCompatRadioButton or a subclass; any other class under that
   * id makes bind fail with ClassCastException.
   */
  @NonNull
  public final AppCompatRadioButton selectPlanButton;

  @NonNull
  public final Button selectPlanInfoButton;

  @NonNull
  public final TextView selectPlanName;

  @NonNull
  public final TextView selectPlanPrice;

  private ItemSelectPlanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton selectPlanButton, @NonNull Button selectPlanInfoButton,
      @NonNull TextView selectPlanName, @NonNull TextView selectPlanPrice) {
    this.rootView = rootView;
    this.selectPlanButton = selectPlanButton;
    this.selectPlanInfoButton = selectPlanInfoButton;
    this.selectPlanName = selectPlanName;
    this.selectPlanPrice = selectPlanPrice;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row, not the parent, while the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_select_plan_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPlanItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    missingId: {
      id = R.id.select_plan_button;
      AppCompatRadioButton selectPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanButton == null) {
        break missingId;
      }

      id = R.id.select_plan_info_button;
      Button selectPlanInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanInfoButton == null) {
        break missingId;
      }

      id = R.id.select_plan_name;
      TextView selectPlanName = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanName == null) {
        break missingId;
      }

      id = R.id.select_plan_price;
      TextView selectPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectPlanPrice == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all four lookups succeed, so a wrong root class
      // is reported as ClassCastException, not as a missing view.
      return new ItemSelectPlanItemBinding((RelativeLayout) rootView, selectPlanButton,
          selectPlanInfoButton, selectPlanName, selectPlanPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
