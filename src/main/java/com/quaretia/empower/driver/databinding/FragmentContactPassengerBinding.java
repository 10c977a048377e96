/*
 * Binds the fragment_contact_passenger layout: a RelativeLayout root holding two TextViews, a
 * Button and a LinearLayout, which other code reaches through the public final fields. Callers
 * either inflate the layout here or pass an existing root to bind. Both routes run the same id
 * checks, so the fields are set once and are non-null for the life of the object.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

/**
 * A view Binding object class for inflating R.layout.fragment_contact_passenger
 */
public final class FragmentContactPassengerBinding implements ViewBinding {
  /**
   * The fragment root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactPassengerButtonCall;

  @NonNull
  public final Button contactPassengerButtonCancel;

  @NonNull
  public final TextView contactPassengerButtonText;

  @NonNull
  public final LinearLayout passengerContactBottomLayout;

  /**
   * Only bind calls this, so the non-null contract on each parameter rests on the checks made
   * there.
   */
  private FragmentContactPassengerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactPassengerButtonCall, @NonNull Button contactPassengerButtonCancel,
      @NonNull TextView contactPassengerButtonText,
      @NonNull LinearLayout passengerContactBottomLayout) {
    this.rootView = rootView;
    this.contactPassengerButtonCall = contactPassengerButtonCall;
    this.contactPassengerButtonCancel = contactPassengerButtonCancel;
    this.contactPassengerButtonText = contactPassengerButtonText;
    this.passengerContactBottomLayout = passengerContactBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the inflated root are not turned into layout
    // params and nothing is attached; the caller adds the root wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing child fails after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContactPassengerBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first child view that was not found.
    int id;
    missingId: {
      // Lookups run in field order. For example, if contact_passenger_button_text is absent, the
      // first two succeed, id is left at R.id.contact_passenger_button_text, and the exception
      // names that id.
      id = R.id.contact_passenger_button_call;
      TextView contactPassengerButtonCall = ViewBindings.findChildViewById(rootView, id);
      if (contactPassengerButtonCall == null) {
        break missingId;
      }

      id = R.id.contact_passenger_button_cancel;
      Button contactPassengerButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (contactPassengerButtonCancel == null) {
        break missingId;
      }

      id = R.id.contact_passenger_button_text;
      TextView contactPassengerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (contactPassengerButtonText == null) {
        break missingId;
      }

      id = R.id.passenger_contact_bottom_layout;
      LinearLayout passengerContactBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerContactBottomLayout == null) {
        break missingId;
      }

      return new FragmentContactPassengerBinding((RelativeLayout) rootView,
          contactPassengerButtonCall, contactPassengerButtonCancel, contactPassengerButtonText,
          passengerContactBottomLayout);
    }
    // getResourceName gives the package:type/entry form of id, which reads more clearly in a crash
    // log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
