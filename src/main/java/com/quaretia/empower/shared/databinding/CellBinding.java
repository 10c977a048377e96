/*
 * Holds typed references to the views of the cell layout so callers reach the caret, divider,
 * status icon and text without looking them up. Either inflate overload builds the layout and
 * passes its root to bind. bind finds each required child by id and returns a binding, or throws
 * an exception naming the first id it could not find. The root RelativeLayout is also exposed as
 * cellLayout, so both fields refer to the same view.
 */
package com.quaretia.empower.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.shared.R;

public final class CellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCaret;

  @NonNull
  public final View cellDivider;

  @NonNull
  public final RelativeLayout cellLayout;

  @NonNull
  public final ImageView cellStatus;

  @NonNull
  public final AppCompatTextView cellText;

  private CellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cellCaret,
      @NonNull View cellDivider, @NonNull RelativeLayout cellLayout,
      @NonNull ImageView cellStatus, @NonNull AppCompatTextView cellText) {
    this.rootView = rootView;
    this.cellCaret = cellCaret;
    this.cellDivider = cellDivider;
    this.cellLayout = cellLayout;
    this.cellStatus = cellStatus;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root. The parent still supplies layout params, and attaching is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, a missing divider leaves R.id.cell_divider in it, and the message names that view.
    missingId: {
      id = R.id.cell_caret;
      ImageView cellCaret = ViewBindings.findChildViewById(rootView, id);
      if (cellCaret == null) {
        break missingId;
      }

      id = R.id.cell_divider;
      View cellDivider = ViewBindings.findChildViewById(rootView, id);
      if (cellDivider == null) {
        break missingId;
      }

      // The root itself serves as the cell layout, so a root of any other type throws
      // ClassCastException here.
      RelativeLayout cellLayout = (RelativeLayout) rootView;

      id = R.id.cell_status;
      ImageView cellStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellStatus == null) {
        break missingId;
      }

      id = R.id.cell_text;
      AppCompatTextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      return new CellBinding((RelativeLayout) rootView, cellCaret, cellDivider, cellLayout,
          cellStatus, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
