/*
 * Binds fragment_rest_timer_countdown, whose root is a RelativeLayout, and exposes four required
 * children: two TextViews, a Button and an ImageView. bind can be reached from inflate or called
 * directly. It resolves each child by ID and either returns a binding holding all of them or
 * throws a NullPointerException with the resource name of the first ID not found.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRestTimerCountdownBinding implements ViewBinding {
  /**
   * Held as RelativeLayout so getRoot can return that type without a cast at the call site; bind
   * performs the single cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView restTimerCountdown;

  @NonNull
  public final Button restTimerCountdownButton;

  @NonNull
  public final ImageView restTimerCountdownClose;

  @NonNull
  public final TextView restTimerCountdownTitle;

  private FragmentRestTimerCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView restTimerCountdown, @NonNull Button restTimerCountdownButton,
      @NonNull ImageView restTimerCountdownClose, @NonNull TextView restTimerCountdownTitle) {
    this.rootView = rootView;
    this.restTimerCountdown = restTimerCountdown;
    this.restTimerCountdownButton = restTimerCountdownButton;
    this.restTimerCountdownClose = restTimerCountdownClose;
    this.restTimerCountdownTitle = restTimerCountdownTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestTimerCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and gets no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestTimerCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rest_timer_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestTimerCountdownBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block past the return, straight to the error path,
    // with id still set to the view just tried.
    missingId: {
      id = R.id.rest_timer_countdown;
      TextView restTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCountdown == null) {
        break missingId;
      }

      id = R.id.rest_timer_countdown_button;
      Button restTimerCountdownButton = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCountdownButton == null) {
        break missingId;
      }

      // The close control is an ImageView, not a Button, so the layout's view with this ID must be
      // an ImageView or a subclass for the assignment to succeed.
      id = R.id.rest_timer_countdown_close;
      ImageView restTimerCountdownClose = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCountdownClose == null) {
        break missingId;
      }

      id = R.id.rest_timer_countdown_title;
      TextView restTimerCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCountdownTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentRestTimerCountdownBinding((RelativeLayout) rootView, restTimerCountdown,
          restTimerCountdownButton, restTimerCountdownClose, restTimerCountdownTitle);
    }
    // Reached only by a break. For example, a missing rest_timer_countdown_title fails the fourth
    // check and produces a message ending in id/rest_timer_countdown_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
