/*
 * Binds the earnings layout, a FrameLayout root holding a RecyclerView and a ProgressBar, to typed
 * fields. inflate builds R.layout.fragment_earnings and passes its root to bind, which throws
 * naming the first id it cannot find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentEarningsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView earningsList;

  @NonNull
  public final ProgressBar earningsLoader;

  private FragmentEarningsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView earningsList, @NonNull ProgressBar earningsLoader) {
    this.rootView = rootView;
    this.earningsList = earningsList;
    this.earningsLoader = earningsLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root itself; the manual addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarningsBinding bind(@NonNull View rootView) {
    int id;
    // earnings_list is checked before earnings_loader, so if both are missing the message names
    // earnings_list.
    missingId: {
      id = R.id.earnings_list;
      RecyclerView earningsList = ViewBindings.findChildViewById(rootView, id);
      if (earningsList == null) {
        break missingId;
      }

      id = R.id.earnings_loader;
      ProgressBar earningsLoader = ViewBindings.findChildViewById(rootView, id);
      if (earningsLoader == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a missing id is reported
      // before a wrong root type.
      return new FragmentEarningsBinding((FrameLayout) rootView, earningsList, earningsLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
