/*
 * Inflates or wraps the item_surge_separator layout, whose root must be a RelativeLayout, and
 * hands it out through getRoot. Both inflate overloads end in bind, which only null-checks and
 * casts the view.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class ItemSurgeSeparatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemSurgeSeparatorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurgeSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurgeSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and false keeps the returned view the inflated
    // root; attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_surge_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurgeSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails here with ClassCastException.
    return new ItemSurgeSeparatorBinding((RelativeLayout) rootView);
  }
}
