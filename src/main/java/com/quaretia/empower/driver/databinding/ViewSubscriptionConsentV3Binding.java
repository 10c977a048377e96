/*
 * Inflates or wraps the view_subscription_consent_v3 layout, a RelativeLayout root with four
 * required children: the LinearLayout bottom_frame, the CheckBox consent_accept_checkbox, the
 * TextView consent_text and the FrameLayout consent_text_frame. Both inflate overloads end in
 * bind, which finds the four children by id in that order and either builds the binding or throws
 * naming the first one missing.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ViewSubscriptionConsentV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final CheckBox consentAcceptCheckbox;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final FrameLayout consentTextFrame;

  private ViewSubscriptionConsentV3Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomFrame, @NonNull CheckBox consentAcceptCheckbox,
      @NonNull TextView consentText, @NonNull FrameLayout consentTextFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.consentAcceptCheckbox = consentAcceptCheckbox;
    this.consentText = consentText;
    this.consentTextFrame = consentTextFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionConsentV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionConsentV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the inflated RelativeLayout, which bind needs. The parent only
    // provides layout params until the optional addView.
    View root = inflater.inflate(R.layout.view_subscription_consent_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionConsentV3Binding bind(@NonNull View rootView) {
    // Leaving the block reports the first missing required child view.
    int id;
    missingId: {
      // Each child's type is fixed by the variable it is assigned to. A view with the right id but
      // another type therefore raises ClassCastException rather than the missing-view error.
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

      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      // consent_text_frame is checked last, so its absence is reported only when the other three
      // children were found.
      id = R.id.consent_text_frame;
      FrameLayout consentTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (consentTextFrame == null) {
        break missingId;
      }

      return new ViewSubscriptionConsentV3Binding((RelativeLayout) rootView, bottomFrame,
          consentAcceptCheckbox, consentText, consentTextFrame);
    }
    // If bottom_frame is missing, id is still R.id.bottom_frame here and the message shows that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
