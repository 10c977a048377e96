/*
 * Binds the next-stop ride layout into one object whose final fields hold typed references to its
 * views, so callers avoid repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up eleven child ids in a fixed order and builds the binding only
 * if every one is found. A missing id ends the search early, and bind throws with that id's
 * resource name rather than return a partial binding. Beyond the references set once in the
 * constructor, an instance holds no state.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ebanx.swipebtn.SwipeButton;
import com.quaretia.empower.driver.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * construction succeeds.
 */
public final class FragmentRideNextStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nextStopButtonCancel;

  @NonNull
  public final TextView nextStopButtonCancelTitle;

  @NonNull
  public final LinearLayout nextStopButtonContact;

  @NonNull
  public final TextView nextStopButtonContactTitle;

  @NonNull
  public final LinearLayout nextStopButtonContainer;

  @NonNull
  public final View nextStopButtonSeparator;

  @NonNull
  public final TextView nextStopInfoAddress;

  @NonNull
  public final TextView nextStopInfoHeader;

  @NonNull
  public final ProgressBar nextStopLoader;

  @NonNull
  public final SwipeButton nextStopSwipeButton;

  @NonNull
  public final TextView ridePending;

  /**
   * Stores the references bind resolved without checking them again, so it relies on bind having
   * already rejected any null.
   */
  private FragmentRideNextStopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nextStopButtonCancel, @NonNull TextView nextStopButtonCancelTitle,
      @NonNull LinearLayout nextStopButtonContact, @NonNull TextView nextStopButtonContactTitle,
      @NonNull LinearLayout nextStopButtonContainer, @NonNull View nextStopButtonSeparator,
      @NonNull TextView nextStopInfoAddress, @NonNull TextView nextStopInfoHeader,
      @NonNull ProgressBar nextStopLoader, @NonNull SwipeButton nextStopSwipeButton,
      @NonNull TextView ridePending) {
    this.rootView = rootView;
    this.nextStopButtonCancel = nextStopButtonCancel;
    this.nextStopButtonCancelTitle = nextStopButtonCancelTitle;
    this.nextStopButtonContact = nextStopButtonContact;
    this.nextStopButtonContactTitle = nextStopButtonContactTitle;
    this.nextStopButtonContainer = nextStopButtonContainer;
    this.nextStopButtonSeparator = nextStopButtonSeparator;
    this.nextStopInfoAddress = nextStopInfoAddress;
    this.nextStopInfoHeader = nextStopInfoHeader;
    this.nextStopLoader = nextStopLoader;
    this.nextStopSwipeButton = nextStopSwipeButton;
    this.ridePending = ridePending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideNextStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideNextStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching happens by hand below, so the same root then goes through bind either way.
    View root = inflater.inflate(R.layout.fragment_ride_next_stop, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideNextStopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the missing view; if
    // nextStop_loader is absent, the first eight lookups succeed, id stays at
    // R.id.nextStop_loader, and the eight views already found are discarded.
    missingId: {
      id = R.id.nextStop_button_cancel;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when the id is absent; assigning its result to the declared widget type means a view of
      // another class under this id fails with a ClassCastException.
      LinearLayout nextStopButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonCancel == null) {
        break missingId;
      }

      id = R.id.nextStop_button_cancel_title;
      TextView nextStopButtonCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonCancelTitle == null) {
        break missingId;
      }

      id = R.id.nextStop_button_contact;
      LinearLayout nextStopButtonContact = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonContact == null) {
        break missingId;
      }

      id = R.id.nextStop_button_contact_title;
      TextView nextStopButtonContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonContactTitle == null) {
        break missingId;
      }

      id = R.id.nextStop_button_container;
      LinearLayout nextStopButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonContainer == null) {
        break missingId;
      }

      id = R.id.nextStop_button_separator;
      View nextStopButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nextStopButtonSeparator == null) {
        break missingId;
      }

      id = R.id.nextStop_info_address;
      TextView nextStopInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (nextStopInfoAddress == null) {
        break missingId;
      }

      id = R.id.nextStop_info_header;
      TextView nextStopInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (nextStopInfoHeader == null) {
        break missingId;
      }

      id = R.id.nextStop_loader;
      ProgressBar nextStopLoader = ViewBindings.findChildViewById(rootView, id);
      if (nextStopLoader == null) {
        break missingId;
      }

      id = R.id.nextStop_swipe_button;
      SwipeButton nextStopSwipeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStopSwipeButton == null) {
        break missingId;
      }

      id = R.id.ride_pending;
      TextView ridePending = ViewBindings.findChildViewById(rootView, id);
      if (ridePending == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentRideNextStopBinding((LinearLayout) rootView, nextStopButtonCancel,
          nextStopButtonCancelTitle, nextStopButtonContact, nextStopButtonContactTitle,
          nextStopButtonContainer, nextStopButtonSeparator, nextStopInfoAddress, nextStopInfoHeader,
          nextStopLoader, nextStopSwipeButton, ridePending);
    }
    // getResourceName turns the numeric id into its readable package, type and name form for the
    // message, and itself throws if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps callers from ever holding a binding with an
    // absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
