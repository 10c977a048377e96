/*
 * Gives typed, final references to the LinearLayout root and seven child views of the
 * fragment_ride_idle layout. Both inflate overloads inflate that layout and then call bind. bind
 * finds each child by id in a fixed order and throws a NullPointerException naming the first one
 * that is missing. When every lookup succeeds, it returns the binding.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRideIdleBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterInformation;

  /**
   * Typed as Button, so the layout must declare a Button or a subclass under this id for bind's
   * assignment to succeed.
   */
  @NonNull
  public final Button idleButtonDrive;

  @NonNull
  public final LinearLayout idleButtonRestTime;

  @NonNull
  public final TextView idleButtonRestTimeCountdown;

  @NonNull
  public final RelativeLayout idleLayoutDrive;

  @NonNull
  public final ProgressBar idleLoader;

  @NonNull
  public final LinearLayout surgeInformation;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * checked are non-null.
   */
  private FragmentRideIdleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterInformation, @NonNull Button idleButtonDrive,
      @NonNull LinearLayout idleButtonRestTime, @NonNull TextView idleButtonRestTimeCountdown,
      @NonNull RelativeLayout idleLayoutDrive, @NonNull ProgressBar idleLoader,
      @NonNull LinearLayout surgeInformation) {
    this.rootView = rootView;
    this.filterInformation = filterInformation;
    this.idleButtonDrive = idleButtonDrive;
    this.idleButtonRestTime = idleButtonRestTime;
    this.idleButtonRestTimeCountdown = idleButtonRestTimeCountdown;
    this.idleLayoutDrive = idleLayoutDrive;
    this.idleLoader = idleLoader;
    this.surgeInformation = surgeInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching is done below, so bind
    // always gets the LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_ride_idle, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideIdleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // A failed lookup exits this block early, with id still holding the resource id of the view
    // that was not found.
    missingId: {
      id = R.id.filter_information;
      LinearLayout filterInformation = ViewBindings.findChildViewById(rootView, id);
      if (filterInformation == null) {
        break missingId;
      }

      id = R.id.idle_button_drive;
      Button idleButtonDrive = ViewBindings.findChildViewById(rootView, id);
      if (idleButtonDrive == null) {
        break missingId;
      }

      id = R.id.idle_button_rest_time;
      LinearLayout idleButtonRestTime = ViewBindings.findChildViewById(rootView, id);
      if (idleButtonRestTime == null) {
        break missingId;
      }

      id = R.id.idle_button_rest_time_countdown;
      TextView idleButtonRestTimeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (idleButtonRestTimeCountdown == null) {
        break missingId;
      }

      id = R.id.idle_layout_drive;
      RelativeLayout idleLayoutDrive = ViewBindings.findChildViewById(rootView, id);
      if (idleLayoutDrive == null) {
        break missingId;
      }

      id = R.id.idle_loader;
      ProgressBar idleLoader = ViewBindings.findChildViewById(rootView, id);
      if (idleLoader == null) {
        break missingId;
      }

      id = R.id.surge_information;
      LinearLayout surgeInformation = ViewBindings.findChildViewById(rootView, id);
      if (surgeInformation == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout then
      // throws a ClassCastException.
      return new FragmentRideIdleBinding((LinearLayout) rootView, filterInformation, idleButtonDrive,
          idleButtonRestTime, idleButtonRestTimeCountdown, idleLayoutDrive, idleLoader,
          surgeInformation);
    }
    // Example: if idle_loader is the first missing child, id is R.id.idle_loader and the message
    // names package:id/idle_loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
