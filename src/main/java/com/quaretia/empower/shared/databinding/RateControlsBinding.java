/*
 * Gives typed access to the minus and plus RepeaterButton views of the rate controls layout, whose
 * root is a LinearLayout. inflate builds the layout and passes its root to bind. bind finds both
 * buttons by id, minus first, and throws on the first one missing.
 */
package com.quaretia.empower.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.shared.R;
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
    // With false, inflate returns this layout's root rather than parent, which bind needs. parent
    // must be non-null when attachToParent is true, since it is attached below.
    View root = inflater.inflate(R.layout.rate_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateControlsBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. If plus is missing after minus was found, the exception message
    // carries the resource name of R.id.plus.
    int id;
    missingId: {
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

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new RateControlsBinding((LinearLayout) rootView, minus, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
