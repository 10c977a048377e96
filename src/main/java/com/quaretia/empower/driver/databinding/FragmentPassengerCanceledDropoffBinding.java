/*
 * Inflates fragment_passenger_canceled_dropoff and exposes a LinearLayout, a Button and two
 * TextViews found under its RelativeLayout root as public final fields. Each inflate overload ends
 * in bind, which resolves the four ids in a fixed order, stops with an exception at the first
 * missing view, and otherwise builds the binding through the private constructor, so every field
 * of a returned instance is set.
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

public final class FragmentPassengerCanceledDropoffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout passengerCanceledBottomLayout;

  @NonNull
  public final Button passengerCanceledButtonDone;

  @NonNull
  public final TextView passengerCanceledDropoffSubtitle;

  @NonNull
  public final TextView passengerCanceledDropoffTitle;

  /**
   * Parameter order must match the call in bind; the two TextView parameters sit side by side, so
   * swapping subtitle and title would still compile but bind each field to the other view.
   */
  private FragmentPassengerCanceledDropoffBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout passengerCanceledBottomLayout,
      @NonNull Button passengerCanceledButtonDone,
      @NonNull TextView passengerCanceledDropoffSubtitle,
      @NonNull TextView passengerCanceledDropoffTitle) {
    this.rootView = rootView;
    this.passengerCanceledBottomLayout = passengerCanceledBottomLayout;
    this.passengerCanceledButtonDone = passengerCanceledButtonDone;
    this.passengerCanceledDropoffSubtitle = passengerCanceledDropoffSubtitle;
    this.passengerCanceledDropoffTitle = passengerCanceledDropoffTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassengerCanceledDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassengerCanceledDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_passenger_canceled_dropoff, parent, false);
    // With true, parent must not be null, since addView is called on it; the inflater was told not
    // to attach, so this is the only place root is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassengerCanceledDropoffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // These bottom layout and done button ids are also looked up by
      // FragmentPassengerCanceledBinding; the search stays under this rootView, so sharing an id
      // name between the two layouts does not mix their views.
      id = R.id.passenger_canceled_bottom_layout;
      LinearLayout passengerCanceledBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledBottomLayout == null) {
        break missingId;
      }

      // Order decides what is reported: if the button and the title were both missing, the message
      // names the button, because its check runs first and ends the block.
      id = R.id.passenger_canceled_button_done;
      Button passengerCanceledButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledButtonDone == null) {
        break missingId;
      }

      id = R.id.passenger_canceled_dropoff_subtitle;
      TextView passengerCanceledDropoffSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledDropoffSubtitle == null) {
        break missingId;
      }

      id = R.id.passenger_canceled_dropoff_title;
      TextView passengerCanceledDropoffTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledDropoffTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other top view makes this cast throw
      // ClassCastException despite all children being present.
      return new FragmentPassengerCanceledDropoffBinding((RelativeLayout) rootView,
          passengerCanceledBottomLayout, passengerCanceledButtonDone,
          passengerCanceledDropoffSubtitle, passengerCanceledDropoffTitle);
    }
    // Turns the integer id of the first missing view into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
