/*
 * Binds the fragment_onboard_stripe_webview layout, rooted in a FrameLayout, to a WebView and a
 * ProgressBar. inflate builds the view tree and passes its root to bind, which returns an instance
 * only when both are found by ID.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentOnboardStripeWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewLoader;

  private FragmentOnboardStripeWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webview, @NonNull ProgressBar webviewLoader) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewLoader = webviewLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardStripeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardStripeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the FrameLayout is returned; attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboard_stripe_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardStripeWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress, so if webview is missing the message names it and
    // webview_loader is not looked up.
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_loader;
      ProgressBar webviewLoader = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoader == null) {
        break missingId;
      }

      return new FragmentOnboardStripeWebviewBinding((FrameLayout) rootView, webview,
          webviewLoader);
    }
    // getResourceName gives the full name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
