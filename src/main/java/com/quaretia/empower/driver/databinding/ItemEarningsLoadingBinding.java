/*
 * Binds the earnings loading layout, whose root view is itself the only referenced view, so bind
 * needs no id lookups.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class ItemEarningsLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout earningsLoadingList;

  private ItemEarningsLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout earningsLoadingList) {
    this.rootView = rootView;
    this.earningsLoadingList = earningsLoadingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_earnings_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsLoadingBinding bind(@NonNull View rootView) {
    // Checked explicitly even though the parameter is annotated @NonNull, since the annotation
    // does not stop a null from arriving at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // earningsLoadingList is the root itself rather than a child, so it and rootView hold the same
    // object.
    LinearLayout earningsLoadingList = (LinearLayout) rootView;

    // Both casts throw ClassCastException unless the root is a LinearLayout.
    return new ItemEarningsLoadingBinding((LinearLayout) rootView, earningsLoadingList);
  }
}
