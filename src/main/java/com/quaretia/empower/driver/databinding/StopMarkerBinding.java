/*
 * Inflates or wraps the stop_marker layout: a LinearLayout root with TextViews stop_marker_eta and
 * stop_marker_lable and an ImageView stop_marker_icon. Both inflate overloads end in bind, which
 * looks the three children up by id in a fixed order and either builds the binding or throws
 * naming the first id it could not find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class StopMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopMarkerEta;

  @NonNull
  public final ImageView stopMarkerIcon;

  @NonNull
  public final TextView stopMarkerLable;

  private StopMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView stopMarkerEta,
      @NonNull ImageView stopMarkerIcon, @NonNull TextView stopMarkerLable) {
    this.rootView = rootView;
    this.stopMarkerEta = stopMarkerEta;
    this.stopMarkerIcon = stopMarkerIcon;
    this.stopMarkerLable = stopMarkerLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and false makes the call return the inflated
    // root. That root is added to the parent next when attachToParent is true.
    View root = inflater.inflate(R.layout.stop_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopMarkerBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first missing required child view.
    int id;
    missingId: {
      // Order matters for the error. If stop_marker_eta and stop_marker_icon are both absent, only
      // stop_marker_eta is reported, because the block is left at the first null.
      id = R.id.stop_marker_eta;
      TextView stopMarkerEta = ViewBindings.findChildViewById(rootView, id);
      if (stopMarkerEta == null) {
        break missingId;
      }

      id = R.id.stop_marker_icon;
      ImageView stopMarkerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopMarkerIcon == null) {
        break missingId;
      }

      id = R.id.stop_marker_lable;
      TextView stopMarkerLable = ViewBindings.findChildViewById(rootView, id);
      if (stopMarkerLable == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the root to be a LinearLayout.
      return new StopMarkerBinding((LinearLayout) rootView, stopMarkerEta, stopMarkerIcon,
          stopMarkerLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
