/*
 * Binds the fragment_onboard_saas layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds a checkbox, its text, a continue button, a separator view and a
 * WebView by ID. bind returns an instance only when all five are found; otherwise it throws naming
 * the first missing ID.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardSaasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox saasAcceptCheckbox;

  @NonNull
  public final TextView saasAcceptText;

  @NonNull
  public final MaterialButton saasButtonContinue;

  /**
   * Declared as plain View, so any widget with the saas_separator ID satisfies the lookup.
   */
  @NonNull
  public final View saasSeparator;

  @NonNull
  public final WebView saasWebview;

  private FragmentOnboardSaasBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox saasAcceptCheckbox, @NonNull TextView saasAcceptText,
      @NonNull MaterialButton saasButtonContinue, @NonNull View saasSeparator,
      @NonNull WebView saasWebview) {
    this.rootView = rootView;
    this.saasAcceptCheckbox = saasAcceptCheckbox;
    this.saasAcceptText = saasAcceptText;
    this.saasButtonContinue = saasButtonContinue;
    this.saasSeparator = saasSeparator;
    this.saasWebview = saasWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardSaasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardSaasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the layout root. With attachToParent
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_onboard_saas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardSaasBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was missing.
    // Example: if saas_button_continue is absent, the checkbox and its text are found, the third
    // lookup fails, and the separator and WebView are never looked up.
    missingId: {
      id = R.id.saas_accept_checkbox;
      CheckBox saasAcceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saasAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.saas_accept_text;
      TextView saasAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (saasAcceptText == null) {
        break missingId;
      }

      id = R.id.saas_button_continue;
      MaterialButton saasButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (saasButtonContinue == null) {
        break missingId;
      }

      id = R.id.saas_separator;
      View saasSeparator = ViewBindings.findChildViewById(rootView, id);
      if (saasSeparator == null) {
        break missingId;
      }

      id = R.id.saas_webview;
      WebView saasWebview = ViewBindings.findChildViewById(rootView, id);
      if (saasWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentOnboardSaasBinding((RelativeLayout) rootView, saasAcceptCheckbox,
          saasAcceptText, saasButtonContinue, saasSeparator, saasWebview);
    }
    // getResourceName yields the full resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
