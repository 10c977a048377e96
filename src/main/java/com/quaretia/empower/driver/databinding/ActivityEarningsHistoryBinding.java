/*
 * Binds the activity_earnings_history layout, whose FrameLayout root holds two FrameLayout
 * containers and one FragmentContainerView. inflate produces the tree and bind resolves all three
 * children in a fixed order. A binding is only constructed when every child is present, so callers
 * can use the public fields without null checks.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivityEarningsHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout compareEarningsContainer;

  @NonNull
  public final FragmentContainerView fragmentEarningsHistory;

  @NonNull
  public final FrameLayout popupContainer;

  private ActivityEarningsHistoryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout compareEarningsContainer, @NonNull FragmentContainerView fragmentEarningsHistory, @NonNull FrameLayout popupContainer) {
    this.rootView = rootView;
    this.compareEarningsContainer = compareEarningsContainer;
    this.fragmentEarningsHistory = fragmentEarningsHistory;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarningsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarningsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent's layout parameters still apply, then attaches manually if
    // requested; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_earnings_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarningsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order: compare_earnings_container, fragment_earnings_history,
      // popup_container. The first one that returns null stops the search, and id keeps that
      // view's identifier.
      id = R.id.compare_earnings_container;
      FrameLayout compareEarningsContainer = ViewBindings.findChildViewById(rootView, id);
      if (compareEarningsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_earnings_history;
      FragmentContainerView fragmentEarningsHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEarningsHistory == null) {
        break missingId;
      }

      // If the first two views exist but popup_container does not, the break leaves id equal to
      // popup_container, and that name is the one reported.
      id = R.id.popup_container;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      // All three references are non-null here; the root is cast to FrameLayout and fails with
      // ClassCastException if the layout root has another type.
      return new ActivityEarningsHistoryBinding((FrameLayout) rootView, compareEarningsContainer, fragmentEarningsHistory, popupContainer);
    }
    // Builds the error text from the resource name of whichever id failed, not from the integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
