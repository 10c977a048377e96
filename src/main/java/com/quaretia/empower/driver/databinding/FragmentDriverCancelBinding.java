/*
 * Binds the driver cancel layout's root and its child views, including three SwipeButton fields
 * and a MaterialButton, to typed fields. inflate builds R.layout.fragment_driver_cancel without
 * attaching it through the inflater, adds it to the parent only when asked, and passes the root to
 * bind. bind checks each id in alphabetical order and builds the binding only when all are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ebanx.swipebtn.SwipeButton;
import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentDriverCancelBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the passed view to RelativeLayout only after all
   * child lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton driverCancelBack;

  /**
   * The three SwipeButton fields share one type, so each is told apart only by its id. If the ids
   * were swapped in the layout, binding would still succeed but each field would hold a different
   * button.
   */
  @NonNull
  public final SwipeButton driverCancelButtonNoShow;

  @NonNull
  public final SwipeButton driverCancelButtonNormal;

  @NonNull
  public final SwipeButton driverCancelButtonUnsafe;

  @NonNull
  public final LinearLayout driverCancelButtons;

  @NonNull
  public final ImageView driverCancelHelp;

  @NonNull
  public final TextView driverCancelText;

  @NonNull
  public final TextView driverCancelTitle;

  /**
   * Private, and called only by bind after it has confirmed every argument is non-null.
   */
  private FragmentDriverCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton driverCancelBack,
      @NonNull SwipeButton driverCancelButtonNoShow,
      @NonNull SwipeButton driverCancelButtonNormal,
      @NonNull SwipeButton driverCancelButtonUnsafe,
      @NonNull LinearLayout driverCancelButtons, @NonNull ImageView driverCancelHelp,
      @NonNull TextView driverCancelText, @NonNull TextView driverCancelTitle) {
    this.rootView = rootView;
    this.driverCancelBack = driverCancelBack;
    this.driverCancelButtonNoShow = driverCancelButtonNoShow;
    this.driverCancelButtonNormal = driverCancelButtonNormal;
    this.driverCancelButtonUnsafe = driverCancelButtonUnsafe;
    this.driverCancelButtons = driverCancelButtons;
    this.driverCancelHelp = driverCancelHelp;
    this.driverCancelText = driverCancelText;
    this.driverCancelTitle = driverCancelTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation. When attachToParent is
   * true, a null parent makes addView throw a NullPointerException before any binding happens.
   */
  @NonNull
  public static FragmentDriverCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_driver_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverCancelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the id just searched, so the message
    // after the block names exactly that view. For example, a missing driver_cancel_help stops the
    // search before driver_cancel_text and driver_cancel_title are looked up.
    missingId: {
      id = R.id.driver_cancel_back;
      MaterialButton driverCancelBack = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelBack == null) {
        break missingId;
      }

      id = R.id.driver_cancel_button_no_show;
      SwipeButton driverCancelButtonNoShow = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelButtonNoShow == null) {
        break missingId;
      }

      id = R.id.driver_cancel_button_normal;
      SwipeButton driverCancelButtonNormal = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelButtonNormal == null) {
        break missingId;
      }

      id = R.id.driver_cancel_button_unsafe;
      SwipeButton driverCancelButtonUnsafe = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelButtonUnsafe == null) {
        break missingId;
      }

      id = R.id.driver_cancel_buttons;
      LinearLayout driverCancelButtons = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelButtons == null) {
        break missingId;
      }

      id = R.id.driver_cancel_help;
      ImageView driverCancelHelp = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelHelp == null) {
        break missingId;
      }

      id = R.id.driver_cancel_text;
      TextView driverCancelText = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelText == null) {
        break missingId;
      }

      id = R.id.driver_cancel_title;
      TextView driverCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelTitle == null) {
        break missingId;
      }

      return new FragmentDriverCancelBinding((RelativeLayout) rootView, driverCancelBack,
          driverCancelButtonNoShow, driverCancelButtonNormal, driverCancelButtonUnsafe,
          driverCancelButtons, driverCancelHelp, driverCancelText, driverCancelTitle);
    }
    // getResourceName converts the int id into its package:type/entry string for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
