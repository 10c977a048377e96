/*
 * Exposes the activity_refer_promo layout's LinearLayout root and its fragment_refer_promo
 * container as final fields. Callers obtain it from inflate, which creates the tree and passes it
 * to bind, or from bind directly. bind looks the container up once and throws if it is not found.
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

public final class ActivityReferPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentReferPromo;

  /**
   * Private, so the non-null guarantee on fragmentReferPromo rests on bind's check.
   */
  private ActivityReferPromoBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentReferPromo) {
    this.rootView = rootView;
    this.fragmentReferPromo = fragmentReferPromo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refer_promo, parent, false);
    if (attachToParent) {
      // parent is dereferenced only in this branch, so null is fine when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_refer_promo;
      FragmentContainerView fragmentReferPromo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferPromo == null) {
        break missingId;
      }

      // Reached only with a non-null container; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityReferPromoBinding((LinearLayout) rootView, fragmentReferPromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
