/*
 * Binds the views of the fragment_subscription_consent_v2 layout to typed fields for direct
 * access. Inflation through either overload returns the layout root and feeds it to bind. bind
 * looks up eight required descendants in a fixed order and throws with the name of the first one
 * absent. When every lookup succeeds, bind hands the results and the root RelativeLayout to a
 * private constructor that stores them in final fields.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentSubscriptionConsentV2Binding implements ViewBinding {
  /**
   * Private and exposed by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final CheckBox consentAcceptCheckbox;

  @NonNull
  public final MaterialButton consentButtonSubmit;

  /**
   * Declared as ImageView, so any ImageView subclass under consent_close passes the cast at
   * lookup.
   */
  @NonNull
  public final ImageView consentClose;

  @NonNull
  public final FrameLayout consentHeader;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final FrameLayout consentTextFrame;

  @NonNull
  public final TextView consentTitle;

  /**
   * Private so the only path to an instance is bind, after its null checks.
   */
  private FragmentSubscriptionConsentV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomFrame, @NonNull CheckBox consentAcceptCheckbox,
      @NonNull MaterialButton consentButtonSubmit, @NonNull ImageView consentClose,
      @NonNull FrameLayout consentHeader, @NonNull TextView consentText,
      @NonNull FrameLayout consentTextFrame, @NonNull TextView consentTitle) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.consentAcceptCheckbox = consentAcceptCheckbox;
    this.consentButtonSubmit = consentButtonSubmit;
    this.consentClose = consentClose;
    this.consentHeader = consentHeader;
    this.consentText = consentText;
    this.consentTextFrame = consentTextFrame;
    this.consentTitle = consentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionConsentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionConsentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the layout root for bind, while parent still drives
    // layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_consent_v2, parent, false);
    // parent is used directly here, so callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionConsentV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The bottom frame is checked first; if it is absent, the error names bottom_frame and the
      // seven later views are not searched.
      id = R.id.bottom_frame;
      LinearLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.consent_accept_checkbox;
      CheckBox consentAcceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (consentAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.consent_button_submit;
      MaterialButton consentButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (consentButtonSubmit == null) {
        break missingId;
      }

      id = R.id.consent_close;
      ImageView consentClose = ViewBindings.findChildViewById(rootView, id);
      if (consentClose == null) {
        break missingId;
      }

      id = R.id.consent_header;
      FrameLayout consentHeader = ViewBindings.findChildViewById(rootView, id);
      if (consentHeader == null) {
        break missingId;
      }

      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.consent_text_frame;
      FrameLayout consentTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (consentTextFrame == null) {
        break missingId;
      }

      id = R.id.consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentSubscriptionConsentV2Binding((RelativeLayout) rootView, bottomFrame,
          consentAcceptCheckbox, consentButtonSubmit, consentClose, consentHeader, consentText,
          consentTextFrame, consentTitle);
    }
    // id still holds the id assigned just before the failed lookup, and getResourceName turns it
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
