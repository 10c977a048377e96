/*
 * Gives typed access to the activity_onboard_documents layout: a LinearLayout root with one
 * required fragment container. inflate creates the views and bind validates that the container is
 * present before constructing the binding.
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

public final class ActivityOnboardDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentDocuments;

  private ActivityOnboardDocumentsBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentDocuments) {
    this.rootView = rootView;
    this.fragmentDocuments = fragmentDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater leaves the view detached; the addView below attaches it only when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned first so that, if the lookup returns null, the break leaves the failing id in
      // place.
      id = R.id.fragment_documents;
      FragmentContainerView fragmentDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDocuments == null) {
        break missingId;
      }

      // Succeeds only when fragment_documents exists and the root is a LinearLayout.
      return new ActivityOnboardDocumentsBinding((LinearLayout) rootView, fragmentDocuments);
    }
    // Maps the missing id to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
