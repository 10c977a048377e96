/*
 * Inflates fragment_passenger_canceled and holds its two TextViews, a LinearLayout and a Button,
 * with a RelativeLayout as root, in public final fields. Both inflate overloads lead to bind,
 * which finds the four views by id, throws at the first absent one, and only then calls the
 * private constructor, so no field of a returned binding is null.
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

public final class FragmentPassengerCanceledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView passengerCancelSubtitle;

  @NonNull
  public final TextView passengerCancelTitle;

  @NonNull
  public final LinearLayout passengerCanceledBottomLayout;

  @NonNull
  public final Button passengerCanceledButtonDone;

  private FragmentPassengerCanceledBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView passengerCancelSubtitle, @NonNull TextView passengerCancelTitle,
      @NonNull LinearLayout passengerCanceledBottomLayout,
      @NonNull Button passengerCanceledButtonDone) {
    this.rootView = rootView;
    this.passengerCancelSubtitle = passengerCancelSubtitle;
    this.passengerCancelTitle = passengerCancelTitle;
    this.passengerCanceledBottomLayout = passengerCanceledBottomLayout;
    this.passengerCanceledButtonDone = passengerCanceledButtonDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassengerCanceledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassengerCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_passenger_canceled, parent, false);
    // Requires a non-null parent when true; the inflate call above used parent only to shape
    // layout parameters and did not add root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassengerCanceledBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in the order subtitle, title, bottom layout, button; if the title and the button
    // were both missing, id would hold the title's id at the break, so only that one is reported.
    missingId: {
      id = R.id.passenger_cancel_subtitle;
      TextView passengerCancelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerCancelSubtitle == null) {
        break missingId;
      }

      id = R.id.passenger_cancel_title;
      TextView passengerCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerCancelTitle == null) {
        break missingId;
      }

      id = R.id.passenger_canceled_bottom_layout;
      LinearLayout passengerCanceledBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledBottomLayout == null) {
        break missingId;
      }

      id = R.id.passenger_canceled_button_done;
      Button passengerCanceledButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (passengerCanceledButtonDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout, even when all four
      // children were found.
      return new FragmentPassengerCanceledBinding((RelativeLayout) rootView,
          passengerCancelSubtitle, passengerCancelTitle, passengerCanceledBottomLayout,
          passengerCanceledButtonDone);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
