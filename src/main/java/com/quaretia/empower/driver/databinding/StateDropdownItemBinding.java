/*
 * Inflates or wraps the state_dropdown_item layout, whose root is a single TextView. bind
 * null-checks and casts that view, and the binding stores it twice: as the root and as stateItem.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class StateDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView stateItem;

  private StateDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView stateItem) {
    this.rootView = rootView;
    this.stateItem = stateItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StateDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the inflated TextView. attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.state_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateDropdownItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup happens here: stateItem is the root itself, so both fields always point to
    // the same TextView.
    TextView rootView_ = (TextView) rootView;

    return new StateDropdownItemBinding((TextView) rootView, rootView_);
  }
}
