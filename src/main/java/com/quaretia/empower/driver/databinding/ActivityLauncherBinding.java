/*
 * Binds the activity_launcher layout: a LinearLayout root with a retry Button, a ProgressBar and
 * an error TextView. inflate creates the tree and passes it to bind, which resolves the three
 * widgets in order. A binding is returned only when every widget is found; otherwise a
 * NullPointerException names the first missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launcherButtonRetry;

  @NonNull
  public final ProgressBar launcherProgress;

  @NonNull
  public final TextView launcherTextError;

  private ActivityLauncherBinding(@NonNull LinearLayout rootView, @NonNull Button launcherButtonRetry, @NonNull ProgressBar launcherProgress, @NonNull TextView launcherTextError) {
    this.rootView = rootView;
    this.launcherButtonRetry = launcherButtonRetry;
    this.launcherProgress = launcherProgress;
    this.launcherTextError = launcherTextError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the view. Attaching is a separate addView call made only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go button, progress bar, then error text. id is updated before each one, so after
      // a break it holds the identifier of the first widget that was not found.
      id = R.id.launcher_button_retry;
      Button launcherButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (launcherButtonRetry == null) {
        break missingId;
      }

      id = R.id.launcher_progress;
      ProgressBar launcherProgress = ViewBindings.findChildViewById(rootView, id);
      if (launcherProgress == null) {
        break missingId;
      }

      // Reached only if the button and progress bar were found; if launcher_text_error is missing,
      // this id is the one reported.
      id = R.id.launcher_text_error;
      TextView launcherTextError = ViewBindings.findChildViewById(rootView, id);
      if (launcherTextError == null) {
        break missingId;
      }

      // All three fields are guaranteed non-null here; the root is cast to LinearLayout, and any
      // other root type throws ClassCastException.
      return new ActivityLauncherBinding((LinearLayout) rootView, launcherButtonRetry, launcherProgress, launcherTextError);
    }
    // Resolves the failing id to its resource name so the message identifies the widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
