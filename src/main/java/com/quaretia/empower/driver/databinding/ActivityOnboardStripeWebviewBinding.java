/*
 * Holds the views of the activity_onboard_stripe_webview layout: its LinearLayout root and the
 * fragment_stripe_webview container. inflate builds the tree from the layout resource and always
 * passes it through bind, so every instance, however created, has a non-null container. bind can
 * also wrap a view the caller inflated elsewhere.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivityOnboardStripeWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentStripeWebview;

  private ActivityOnboardStripeWebviewBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentStripeWebview) {
    this.rootView = rootView;
    this.fragmentStripeWebview = fragmentStripeWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardStripeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardStripeWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboard_stripe_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardStripeWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_stripe_webview;
      // findChildViewById searches the views under rootView, not rootView itself; a layout variant
      // that drops the container yields null here rather than an exception.
      FragmentContainerView fragmentStripeWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStripeWebview == null) {
        break missingId;
      }

      return new ActivityOnboardStripeWebviewBinding((LinearLayout) rootView, fragmentStripeWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never need to
    // null-check the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
