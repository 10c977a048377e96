/*
 * Binds the activity_onboard_saas layout to a typed object: the root LinearLayout plus the
 * fragment_saas container inside it. Callers either inflate, which delegates to bind, or call bind
 * on a view they already inflated. The instance cannot change once built.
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

public final class ActivityOnboardSaasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentSaas;

  private ActivityOnboardSaasBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentSaas) {
    this.rootView = rootView;
    this.fragmentSaas = fragmentSaas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardSaasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached,
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardSaasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboard_saas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardSaasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_saas;
      FragmentContainerView fragmentSaas = ViewBindings.findChildViewById(rootView, id);
      // A null lookup jumps out of the labelled block to the error path, which puts the missing
      // id's full resource name in the exception message.
      if (fragmentSaas == null) {
        break missingId;
      }

      return new ActivityOnboardSaasBinding((LinearLayout) rootView, fragmentSaas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
