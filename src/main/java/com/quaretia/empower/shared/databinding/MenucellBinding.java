/*
 * Gives typed access to the views of the menucell layout: caret, divider, status icon and text. It
 * looks them up with the same cell_* ids. inflate builds the layout and passes its root to bind.
 * bind resolves the ids in order and returns a binding only when all four are found. The root
 * RelativeLayout is returned by getRoot and also held as cellLayout.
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

public final class MenucellBinding implements ViewBinding {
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

  private MenucellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cellCaret,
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
  public static MenucellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenucellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of parent while still
    // taking layout params from parent. The manual addView that follows requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.menucell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenucellBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the failing id behind. If cell_status is
    // missing after the caret and divider were found, the message carries the resource name of
    // R.id.cell_status.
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

      // No lookup is needed for the layout: it is the root, cast here, and a root of another type
      // throws ClassCastException.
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

      return new MenucellBinding((RelativeLayout) rootView, cellCaret, cellDivider, cellLayout,
          cellStatus, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
