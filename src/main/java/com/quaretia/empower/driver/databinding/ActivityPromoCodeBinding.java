/*
 * Binds the activity_promo_code layout: a LinearLayout root and the fragment_promo_code container
 * it must contain. inflate produces the view tree and bind checks and wraps it, so a caller gets
 * the same fields from either path.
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

public final class ActivityPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null after construction; bind throws before building an instance without it.
   */
  @NonNull
  public final FragmentContainerView fragmentPromoCode;

  private ActivityPromoCodeBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentPromoCode) {
    this.rootView = rootView;
    this.fragmentPromoCode = fragmentPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_promo_code, parent, false);
    // Adding after inflation, not through inflate's own attach flag, keeps the returned view as
    // the layout root so the cast in bind holds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_promo_code;
      FragmentContainerView fragmentPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPromoCode == null) {
        break missingId;
      }

      return new ActivityPromoCodeBinding((LinearLayout) rootView, fragmentPromoCode);
    }
    // getResourceName gives the full package:type/entry name of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
