/*
 * Binds the activity_onboard_checkr_webview layout, whose LinearLayout root holds one required
 * FragmentContainerView. Both inflate overloads finish in bind, which refuses to build a binding
 * if that container is absent.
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

public final class ActivityOnboardCheckrWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentCheckrWebview;

  private ActivityOnboardCheckrWebviewBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentCheckrWebview) {
    this.rootView = rootView;
    this.fragmentCheckrWebview = fragmentCheckrWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardCheckrWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardCheckrWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater never attaches the view; attaching happens below only when
    // requested and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_onboard_checkr_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardCheckrWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search beneath rootView so the error path can name the view if it is
      // not found.
      id = R.id.fragment_checkr_webview;
      FragmentContainerView fragmentCheckrWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckrWebview == null) {
        break missingId;
      }

      // All fields are non-null at this point; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityOnboardCheckrWebviewBinding((LinearLayout) rootView, fragmentCheckrWebview);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
