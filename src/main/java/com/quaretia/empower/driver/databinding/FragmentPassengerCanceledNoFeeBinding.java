/*
 * Inflates fragment_passenger_canceled_no_fee and keeps one TextView, a LinearLayout and a Button
 * from under its RelativeLayout root in public final fields. The inflate overloads end in bind,
 * which finds the three views by id, throws on the first one missing, and then calls the private
 * constructor, so a returned binding has no null field.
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

public final class FragmentPassengerCanceledNoFeeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView passengerCancelNofeeTitle;

  @NonNull
  public final LinearLayout passengerCanceledBottomLayout;

  @NonNull
  public final Button passengerCanceledButtonDone;

  /**
   * Reached only from bind, which supplies the three views already checked for null, in this
   * parameter order.
   */
  private FragmentPassengerCanceledNoFeeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView passengerCancelNofeeTitle,
      @NonNull LinearLayout passengerCanceledBottomLayout,
      @NonNull Button passengerCanceledButtonDone) {
    this.rootView = rootView;
    this.passengerCancelNofeeTitle = passengerCancelNofeeTitle;
    this.passengerCanceledBottomLayout = passengerCanceledBottomLayout;
    this.passengerCanceledButtonDone = passengerCanceledButtonDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassengerCanceledNoFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassengerCanceledNoFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_passenger_canceled_no_fee, parent, false);
    // Needs a non-null parent when true, because addView is called on it; root was not attached by
    // the inflate call above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassengerCanceledNoFeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run title, bottom layout, button, and the first miss ends the block with id still
    // holding that view's id; with the title and button both absent, only the title is reported.
    missingId: {
      id = R.id.passenger_cancel_nofee_title;
      TextView passengerCancelNofeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerCancelNofeeTitle == null) {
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

      // Throws ClassCastException if the layout's top view is not a RelativeLayout, even though
      // all three children were found.
      return new FragmentPassengerCanceledNoFeeBinding((RelativeLayout) rootView,
          passengerCancelNofeeTitle, passengerCanceledBottomLayout, passengerCanceledButtonDone);
    }
    // Resolves the failed id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
