/*
 * Binds a layout with a FrameLayout root, a web view and a progress bar into an object with final
 * references to both. The inflate overloads build the tree and pass it to bind, which looks up the
 * two ids in order and throws, naming the first one missing, instead of returning a partial
 * binding.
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

/**
 * Created only through bind, since the constructor is private.
 */
public final class FragmentStripeDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar stripeDashboardProgress;

  @NonNull
  public final WebView webview;

  private FragmentStripeDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar stripeDashboardProgress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.stripeDashboardProgress = stripeDashboardProgress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStripeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStripeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; the parent only sets layout
    // parameters, and attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stripe_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStripeDashboardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With two lookups, a break means either stripe_dashboard_progress was missing, or it was
    // found and webview was missing; id tells which.
    missingId: {
      id = R.id.stripe_dashboard_progress;
      ProgressBar stripeDashboardProgress = ViewBindings.findChildViewById(rootView, id);
      if (stripeDashboardProgress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires the root to be a FrameLayout.
      return new FragmentStripeDashboardBinding((FrameLayout) rootView, stripeDashboardProgress,
          webview);
    }
    // Turns the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
