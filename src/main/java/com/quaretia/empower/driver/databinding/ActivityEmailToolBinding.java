/*
 * Exposes the activity_email_tool layout as a LinearLayout root plus one required fragment
 * container. The inflate overloads build the tree and hand it to bind, which throws if the
 * container id is not found under the root.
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

public final class ActivityEmailToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentEmailTool;

  private ActivityEmailToolBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentEmailTool) {
    this.rootView = rootView;
    this.fragmentEmailTool = fragmentEmailTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachToParent is true the view is
    // added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_email_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the search so the failure path below can name this id in its message.
      id = R.id.fragment_email_tool;
      FragmentContainerView fragmentEmailTool = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailTool == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityEmailToolBinding((LinearLayout) rootView, fragmentEmailTool);
    }
    // Runs only after the break, when fragment_email_tool was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
