/*
 * Inflates or wraps the rate_controls layout, a LinearLayout root holding two RepeaterButton
 * children, minus and plus. Both inflate overloads end in bind, which resolves the children in
 * that order and throws for the first one it cannot find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.RepeaterButton;

public final class RateControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RepeaterButton minus;

  @NonNull
  public final RepeaterButton plus;

  private RateControlsBinding(@NonNull LinearLayout rootView, @NonNull RepeaterButton minus,
      @NonNull RepeaterButton plus) {
    this.rootView = rootView;
    this.minus = minus;
    this.plus = plus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated root itself instead of the parent. Attaching, when asked, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.rate_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateControlsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first missing required child view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the failing id for the message
      // below. If both children are missing, only minus is reported.
      id = R.id.minus;
      RepeaterButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      RepeaterButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new RateControlsBinding((LinearLayout) rootView, minus, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
