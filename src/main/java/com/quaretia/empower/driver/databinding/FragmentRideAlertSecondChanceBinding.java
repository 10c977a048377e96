/*
 * Binds the fragment_ride_alert_second_chance layout, a LinearLayout root, to five required
 * children: a nested LinearLayout, a Button and three TextViews. Either inflate overload builds
 * the tree and delegates to bind. bind resolves the children in field order and returns a binding
 * only when all five exist; otherwise it throws with the name of the first missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRideAlertSecondChanceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as LinearLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idleLayoutDrive;

  @NonNull
  public final Button secondChanceButtonAccept;

  @NonNull
  public final TextView secondChanceButtonCondition;

  @NonNull
  public final TextView secondChanceSubtitle;

  @NonNull
  public final TextView secondChanceTitle;

  private FragmentRideAlertSecondChanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idleLayoutDrive, @NonNull Button secondChanceButtonAccept,
      @NonNull TextView secondChanceButtonCondition, @NonNull TextView secondChanceSubtitle,
      @NonNull TextView secondChanceTitle) {
    this.rootView = rootView;
    this.idleLayoutDrive = idleLayoutDrive;
    this.secondChanceButtonAccept = secondChanceButtonAccept;
    this.secondChanceButtonCondition = secondChanceButtonCondition;
    this.secondChanceSubtitle = secondChanceSubtitle;
    this.secondChanceTitle = secondChanceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideAlertSecondChanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller attaches getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideAlertSecondChanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate step. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ride_alert_second_chance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideAlertSecondChanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in constructor-parameter order, and the first null exits the block with id set
    // to that view's id. For example, if idle_layout_drive resolves but
    // second_chance_button_accept does not, the error names the button, and the three TextViews
    // are never searched.
    missingId: {
      id = R.id.idle_layout_drive;
      LinearLayout idleLayoutDrive = ViewBindings.findChildViewById(rootView, id);
      if (idleLayoutDrive == null) {
        break missingId;
      }

      id = R.id.second_chance_button_accept;
      Button secondChanceButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (secondChanceButtonAccept == null) {
        break missingId;
      }

      id = R.id.second_chance_button_condition;
      TextView secondChanceButtonCondition = ViewBindings.findChildViewById(rootView, id);
      if (secondChanceButtonCondition == null) {
        break missingId;
      }

      id = R.id.second_chance_subtitle;
      TextView secondChanceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondChanceSubtitle == null) {
        break missingId;
      }

      id = R.id.second_chance_title;
      TextView secondChanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondChanceTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new FragmentRideAlertSecondChanceBinding((LinearLayout) rootView, idleLayoutDrive,
          secondChanceButtonAccept, secondChanceButtonCondition, secondChanceSubtitle,
          secondChanceTitle);
    }
    // The id is turned into its package:type/entry name so the exception message below says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
