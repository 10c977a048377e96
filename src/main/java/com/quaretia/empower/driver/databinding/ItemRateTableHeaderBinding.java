/*
 * Holds typed references to the views of the rate table header layout so callers can reach them
 * without repeated id lookups. Both inflate overloads end in bind, which can also wrap a view
 * inflated elsewhere. bind checks each required child in turn and fails with the name of the first
 * one absent, and it treats the LinearLayout root as the title layout too.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemRateTableHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View rateHeaderExtra;

  @NonNull
  public final TextView rateTitleActual;

  @NonNull
  public final LinearLayout rateTitleLayout;

  @NonNull
  public final TextView rateTitleSuggested;

  private ItemRateTableHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View rateHeaderExtra, @NonNull TextView rateTitleActual,
      @NonNull LinearLayout rateTitleLayout, @NonNull TextView rateTitleSuggested) {
    this.rootView = rootView;
    this.rateHeaderExtra = rateHeaderExtra;
    this.rateTitleActual = rateTitleActual;
    this.rateTitleLayout = rateTitleLayout;
    this.rateTitleSuggested = rateTitleSuggested;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRateTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while still letting the parent supply layout parameters; the root is then added by hand only
    // when asked.
    View root = inflater.inflate(R.layout.item_rate_table_header, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateTableHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    missingId: {
      id = R.id.rate_header_extra;
      View rateHeaderExtra = ViewBindings.findChildViewById(rootView, id);
      if (rateHeaderExtra == null) {
        break missingId;
      }

      id = R.id.rate_title_actual;
      TextView rateTitleActual = ViewBindings.findChildViewById(rootView, id);
      if (rateTitleActual == null) {
        break missingId;
      }

      // The title layout is the root view itself rather than a child, so it is cast instead of
      // looked up; rateTitleLayout and getRoot() therefore return the same LinearLayout.
      LinearLayout rateTitleLayout = (LinearLayout) rootView;

      id = R.id.rate_title_suggested;
      TextView rateTitleSuggested = ViewBindings.findChildViewById(rootView, id);
      if (rateTitleSuggested == null) {
        break missingId;
      }

      return new ItemRateTableHeaderBinding((LinearLayout) rootView, rateHeaderExtra,
          rateTitleActual, rateTitleLayout, rateTitleSuggested);
    }
    // Reached only through a break; getResourceName turns the failing id into text of the form
    // package:id/rate_title_actual for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
