/*
 * Wraps the activity_legal layout: a LinearLayout root holding one required fragment container.
 * inflate inflates it and delegates to bind, which throws if that container is absent.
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

public final class ActivityLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentLegal;

  private ActivityLegalBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentLegal) {
    this.rootView = rootView;
    this.fragmentLegal = fragmentLegal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told never to attach; attaching happens below only when requested and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the error path reports this id if nothing matches.
      id = R.id.fragment_legal;
      FragmentContainerView fragmentLegal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLegal == null) {
        break missingId;
      }

      // Only reached when fragment_legal was found; the root must be a LinearLayout.
      return new ActivityLegalBinding((LinearLayout) rootView, fragmentLegal);
    }
    // Converts the unresolved id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
