/*
 * Binds the views of the fragment_subscription_consent layout to typed fields for direct access.
 * Each inflate overload builds the tree with the layout's own root and hands it to bind. bind
 * searches for nine required descendants one after another and throws a NullPointerException
 * naming the first one absent. When all are found, bind passes them and the root RelativeLayout to
 * the private constructor, which stores them in final fields.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentSubscriptionConsentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox consentAcceptCheckbox;

  @NonNull
  public final TextView consentAcceptText;

  @NonNull
  public final MaterialButton consentButtonSubmit;

  /**
   * The lookup result is cast to AppCompatImageView, so the element under consent_close must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView consentClose;

  @NonNull
  public final FrameLayout consentHeader;

  /**
   * Typed as plain View, so any element carrying this id satisfies the lookup; it only has to
   * exist.
   */
  @NonNull
  public final View consentSeparator;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final FrameLayout consentTextFrame;

  @NonNull
  public final TextView consentTitle;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private FragmentSubscriptionConsentBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox consentAcceptCheckbox, @NonNull TextView consentAcceptText,
      @NonNull MaterialButton consentButtonSubmit, @NonNull AppCompatImageView consentClose,
      @NonNull FrameLayout consentHeader, @NonNull View consentSeparator,
      @NonNull TextView consentText, @NonNull FrameLayout consentTextFrame,
      @NonNull TextView consentTitle) {
    this.rootView = rootView;
    this.consentAcceptCheckbox = consentAcceptCheckbox;
    this.consentAcceptText = consentAcceptText;
    this.consentButtonSubmit = consentButtonSubmit;
    this.consentClose = consentClose;
    this.consentHeader = consentHeader;
    this.consentSeparator = consentSeparator;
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
  public static FragmentSubscriptionConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root itself rather than the parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_consent, parent, false);
    // Here parent is dereferenced, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionConsentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The checkbox is searched first, so if it is absent the message names
      // consent_accept_checkbox and none of the other eight lookups run.
      id = R.id.consent_accept_checkbox;
      CheckBox consentAcceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (consentAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.consent_accept_text;
      TextView consentAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (consentAcceptText == null) {
        break missingId;
      }

      id = R.id.consent_button_submit;
      MaterialButton consentButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (consentButtonSubmit == null) {
        break missingId;
      }

      id = R.id.consent_close;
      AppCompatImageView consentClose = ViewBindings.findChildViewById(rootView, id);
      if (consentClose == null) {
        break missingId;
      }

      id = R.id.consent_header;
      FrameLayout consentHeader = ViewBindings.findChildViewById(rootView, id);
      if (consentHeader == null) {
        break missingId;
      }

      id = R.id.consent_separator;
      View consentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (consentSeparator == null) {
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

      // Fails with ClassCastException if the layout root is not a RelativeLayout, even though
      // every child was found.
      return new FragmentSubscriptionConsentBinding((RelativeLayout) rootView, consentAcceptCheckbox,
          consentAcceptText, consentButtonSubmit, consentClose, consentHeader, consentSeparator,
          consentText, consentTextFrame, consentTitle);
    }
    // Only a break reaches this line, with id holding the resource id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
