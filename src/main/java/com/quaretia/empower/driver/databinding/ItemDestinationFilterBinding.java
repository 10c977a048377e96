/*
 * Binds the destination filter item layout to typed references: a button and two text views under
 * a RelativeLayout root. inflate creates the layout and passes it to bind; bind finds each child
 * by id and builds the binding, or throws naming the first id it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

/**
 * Every field is non-null because only bind reaches the private constructor, and bind checks each
 * view first.
 */
public final class ItemDestinationFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as MaterialButton, so a plain Button at this id fails with a cast error in bind.
   */
  @NonNull
  public final MaterialButton disableFilterButton;

  @NonNull
  public final TextView filterEnabledText;

  @NonNull
  public final TextView filterWarningDescription;

  private ItemDestinationFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton disableFilterButton, @NonNull TextView filterEnabledText,
      @NonNull TextView filterWarningDescription) {
    this.rootView = rootView;
    this.disableFilterButton = disableFilterButton;
    this.filterEnabledText = filterEnabledText;
    this.filterWarningDescription = filterWarningDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDestinationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDestinationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root for bind; parent, when present,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_destination_filter, parent, false);
    // Attaching by hand requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDestinationFilterBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break from any check below leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.disable_filter_button;
      MaterialButton disableFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (disableFilterButton == null) {
        break missingId;
      }

      id = R.id.filter_enabled_text;
      TextView filterEnabledText = ViewBindings.findChildViewById(rootView, id);
      if (filterEnabledText == null) {
        break missingId;
      }

      id = R.id.filter_warning_description;
      TextView filterWarningDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterWarningDescription == null) {
        break missingId;
      }

      // The cast requires the item's root to be a RelativeLayout.
      return new ItemDestinationFilterBinding((RelativeLayout) rootView, disableFilterButton,
          filterEnabledText, filterWarningDescription);
    }
    // getResourceName yields the full name, such as package:id/filter_enabled_text, which goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
