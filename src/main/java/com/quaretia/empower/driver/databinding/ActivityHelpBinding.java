/*
 * Gives typed access to the activity_help layout: a LinearLayout root and one
 * FragmentContainerView. inflate delegates to bind, and bind throws rather than return a binding
 * with an absent child.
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

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentHelp;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentHelp) {
    this.rootView = rootView;
    this.fragmentHelp = fragmentHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached; the parent is used only for layout parameters unless
    // attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Records the id first; a null lookup result jumps past the return with id still set.
      id = R.id.fragment_help;
      FragmentContainerView fragmentHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelp == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout and fragment_help exists beneath it.
      return new ActivityHelpBinding((LinearLayout) rootView, fragmentHelp);
    }
    // Maps the missing id to its resource name for a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
