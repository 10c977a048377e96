/*
 * Binds the fragment_refer_passenger layout, which needs a refer_button_refer MaterialButton and a
 * refer_notes TextView under a LinearLayout root. The public final fields hold these views so
 * callers never look them up again. inflate builds the view tree and passes it to bind, which
 * returns only when every required child is found.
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

public final class FragmentReferPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton referButtonRefer;

  @NonNull
  public final TextView referNotes;

  private FragmentReferPassengerBinding(@NonNull LinearLayout rootView,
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
  public static FragmentReferPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the root comes back
    // unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refer_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferPassengerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the ID of
    // the lookup that came back null.
    int id;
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

      // The cast needs the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here instead of a NullPointerException.
      return new FragmentReferPassengerBinding((LinearLayout) rootView, referButtonRefer,
          referNotes);
    }
    // getResourceName turns the numeric ID into its full resource name, for example one ending in
    // id/refer_notes, so the error message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
