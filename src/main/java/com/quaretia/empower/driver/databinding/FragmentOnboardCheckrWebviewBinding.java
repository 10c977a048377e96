/*
 * Gives typed access to a FrameLayout-rooted layout holding a WebView and a ProgressBar. inflate
 * builds the tree from R.layout.fragment_onboard_checkr_webview and passes the root to bind. bind
 * requires R.id.webview and then R.id.webview_loader, and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class FragmentOnboardCheckrWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Stored exactly as inflated; this class changes no settings and loads nothing, so all
   * configuration and loading is left to the caller.
   */
  @NonNull
  public final WebView webview;

  /**
   * Found by R.id.webview_loader; this class never changes its visibility, so the caller controls
   * when it shows.
   */
  @NonNull
  public final ProgressBar webviewLoader;

  private FragmentOnboardCheckrWebviewBinding(@NonNull FrameLayout rootView,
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
  public static FragmentOnboardCheckrWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root to parent only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentOnboardCheckrWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_checkr_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardCheckrWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If both views are missing, webview is reported because it is checked first.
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

      // The cast throws ClassCastException unless the view given to bind is a FrameLayout.
      return new FragmentOnboardCheckrWebviewBinding((FrameLayout) rootView, webview,
          webviewLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
