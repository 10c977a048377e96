/*
 * Binds the waiting screen layout into an object whose final fields reference five views: two
 * information rows, a stop button, a frame for driving content and a loader. Inflating goes
 * through the inflate overloads into bind, which looks up each id in order. bind builds the
 * binding only when all five are present and otherwise throws, naming the first id it could not
 * find. The LinearLayout root is kept privately and returned by getRoot.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

/**
 * Only bind can create an instance, since the constructor is private.
 */
public final class FragmentRideWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterInformation;

  @NonNull
  public final LinearLayout surgeInformation;

  @NonNull
  public final Button waitingButtonStop;

  @NonNull
  public final FrameLayout waitingLayoutDrive;

  @NonNull
  public final ProgressBar waitingLoader;

  /**
   * Stores the five references and the root with no checks of its own.
   */
  private FragmentRideWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterInformation, @NonNull LinearLayout surgeInformation,
      @NonNull Button waitingButtonStop, @NonNull FrameLayout waitingLayoutDrive,
      @NonNull ProgressBar waitingLoader) {
    this.rootView = rootView;
    this.filterInformation = filterInformation;
    this.surgeInformation = surgeInformation;
    this.waitingButtonStop = waitingButtonStop;
    this.waitingLayoutDrive = waitingLayoutDrive;
    this.waitingLoader = waitingLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind always receives the layout's own top view; attaching
    // is done by the caller or the branch below.
    View root = inflater.inflate(R.layout.fragment_ride_waiting, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideWaitingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on a break it holds the failing one; if
    // waiting_button_stop is missing, filter_information and surge_information are found, then the
    // block exits with id at R.id.waiting_button_stop.
    missingId: {
      id = R.id.filter_information;
      LinearLayout filterInformation = ViewBindings.findChildViewById(rootView, id);
      if (filterInformation == null) {
        break missingId;
      }

      id = R.id.surge_information;
      LinearLayout surgeInformation = ViewBindings.findChildViewById(rootView, id);
      if (surgeInformation == null) {
        break missingId;
      }

      id = R.id.waiting_button_stop;
      Button waitingButtonStop = ViewBindings.findChildViewById(rootView, id);
      if (waitingButtonStop == null) {
        break missingId;
      }

      id = R.id.waiting_layout_drive;
      FrameLayout waitingLayoutDrive = ViewBindings.findChildViewById(rootView, id);
      if (waitingLayoutDrive == null) {
        break missingId;
      }

      id = R.id.waiting_loader;
      ProgressBar waitingLoader = ViewBindings.findChildViewById(rootView, id);
      if (waitingLoader == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the cast needs the root to be a LinearLayout.
      return new FragmentRideWaitingBinding((LinearLayout) rootView, filterInformation,
          surgeInformation, waitingButtonStop, waitingLayoutDrive, waitingLoader);
    }
    // Resolves the id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
