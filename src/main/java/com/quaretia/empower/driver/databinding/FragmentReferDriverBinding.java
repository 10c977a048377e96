/*
 * Wraps the fragment_refer_driver layout so callers reach its LinearLayout root and its two
 * required children, a MaterialButton and a TextView, through typed final fields. Both inflate
 * overloads end in bind, and code can also call bind directly on a view it already has. bind looks
 * up each child once by ID and throws a NullPointerException naming the first ID it cannot find,
 * so a returned binding never holds a null view.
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

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentReferDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton referButtonRefer;

  @NonNull
  public final TextView referNotes;

  private FragmentReferDriverBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton referButtonRefer, @NonNull TextView referNotes) {
    this.rootView = rootView;
    this.referButtonRefer = referButtonRefer;
    this.referNotes = referNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater take layout params from parent
   * without adding the view. The explicit addView does the attaching, so a non-null parent is
   * needed whenever attachToParent is true.
   */
  @NonNull
  public static FragmentReferDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refer_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferDriverBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing ID. If both
    // views are absent, the message names refer_button_refer because it is checked first.
    missingId: {
      id = R.id.refer_button_refer;
      MaterialButton referButtonRefer = ViewBindings.findChildViewById(rootView, id);
      if (referButtonRefer == null) {
        break missingId;
      }

      id = R.id.refer_notes;
      TextView referNotes = ViewBindings.findChildViewById(rootView, id);
      if (referNotes == null) {
        break missingId;
      }

      return new FragmentReferDriverBinding((LinearLayout) rootView, referButtonRefer, referNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
