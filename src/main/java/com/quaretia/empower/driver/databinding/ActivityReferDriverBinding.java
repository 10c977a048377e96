/*
 * Gives typed access to the activity_refer_driver layout: its LinearLayout root and the
 * fragment_refer_driver container. The inflate overloads build the views and call bind. bind finds
 * the container by id once and either returns a new binding with final fields or throws if the
 * container is missing.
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

public final class ActivityReferDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentReferDriver;

  private ActivityReferDriverBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentReferDriver) {
    this.rootView = rootView;
    this.fragmentReferDriver = fragmentReferDriver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root then carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refer_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferDriverBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block takes the place of a flag: break skips the return and falls through to
    // the exception, while success returns from inside the block.
    missingId: {
      id = R.id.fragment_refer_driver;
      FragmentContainerView fragmentReferDriver = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferDriver == null) {
        break missingId;
      }

      return new ActivityReferDriverBinding((LinearLayout) rootView, fragmentReferDriver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
