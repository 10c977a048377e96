/*
 * Binds the activity_rate_card layout, holding its LinearLayout root twice, as rootView and as
 * rateCardRoot, plus the fragment_rate_card_tabs container. inflate creates the tree and delegates
 * to bind, which resolves the container and throws if it is absent.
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

public final class ActivityRateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentRateCardTabs;

  /**
   * Refers to the same object as rootView, since bind casts the root view itself to fill it, so
   * getRoot() == rateCardRoot always holds.
   */
  @NonNull
  public final LinearLayout rateCardRoot;

  private ActivityRateCardBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentRateCardTabs, @NonNull LinearLayout rateCardRoot) {
    this.rootView = rootView;
    this.fragmentRateCardTabs = fragmentRateCardTabs;
    this.rateCardRoot = rateCardRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateCardBinding bind(@NonNull View rootView) {
    // The cast happens before the container lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when the container exists.
    LinearLayout rateCardRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_rate_card_tabs;
      FragmentContainerView fragmentRateCardTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateCardTabs == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same reference.
      return new ActivityRateCardBinding((LinearLayout) rootView, fragmentRateCardTabs, rateCardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
