/*
 * Binds the activity_instantpay layout, which consists of a LinearLayout root with one required
 * FragmentContainerView. Both inflate overloads end in bind, which either returns a fully
 * populated binding or throws.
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

public final class ActivityInstantpayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentInstantpay;

  private ActivityInstantpayBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentInstantpay) {
    this.rootView = rootView;
    this.fragmentInstantpay = fragmentInstantpay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstantpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstantpayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself; when attachToParent is true it is added to parent
    // explicitly, so a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_instantpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstantpayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before searching so the failure path can report exactly which view was absent.
      id = R.id.fragment_instantpay;
      FragmentContainerView fragmentInstantpay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInstantpay == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException if it is
      // not.
      return new ActivityInstantpayBinding((LinearLayout) rootView, fragmentInstantpay);
    }
    // Reached only by the break; the id's resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
