/*
 * Binds the earnings history layout to typed final fields: a LinearLayout root with two
 * RecyclerViews, a tab row, loading views and a selected-year label. inflate builds
 * R.layout.fragment_earnings_history, optionally adds it to a parent, and calls bind. bind looks
 * up each id in alphabetical order and constructs the binding only if all are found. Otherwise it
 * throws a NullPointerException carrying the missing id's resource name.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.driver.feature.earnings.LoadingScannerLayout;

public final class FragmentEarningsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView earningList1;

  @NonNull
  public final RecyclerView earningList2;

  @NonNull
  public final LinearLayout earningsTabs;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * bind only requires that the view found under loading_view can be assigned to
   * LoadingScannerLayout; otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final LoadingScannerLayout loadingView;

  /**
   * Typed as plain View, so any view class carrying the selected_bar id satisfies the lookup.
   */
  @NonNull
  public final View selectedBar;

  @NonNull
  public final TextView selectedYear;

  /**
   * Private, so every instance comes from bind with all seven views already checked non-null.
   */
  private FragmentEarningsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView earningList1, @NonNull RecyclerView earningList2,
      @NonNull LinearLayout earningsTabs, @NonNull ProgressBar loadingProgress,
      @NonNull LoadingScannerLayout loadingView, @NonNull View selectedBar,
      @NonNull TextView selectedYear) {
    this.rootView = rootView;
    this.earningList1 = earningList1;
    this.earningList2 = earningList2;
    this.earningsTabs = earningsTabs;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.selectedBar = selectedBar;
    this.selectedYear = selectedYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView below, so bind
    // always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_earnings_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarningsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // earning_list_1 is searched before earning_list_2, and both before earnings_tabs. So if
    // several ids are missing, the message names the earliest one in this order.
    missingId: {
      id = R.id.earning_list_1;
      RecyclerView earningList1 = ViewBindings.findChildViewById(rootView, id);
      if (earningList1 == null) {
        break missingId;
      }

      id = R.id.earning_list_2;
      RecyclerView earningList2 = ViewBindings.findChildViewById(rootView, id);
      if (earningList2 == null) {
        break missingId;
      }

      id = R.id.earnings_tabs;
      LinearLayout earningsTabs = ViewBindings.findChildViewById(rootView, id);
      if (earningsTabs == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingScannerLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selected_year;
      TextView selectedYear = ViewBindings.findChildViewById(rootView, id);
      if (selectedYear == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. A root that is not a LinearLayout then fails here
      // with ClassCastException.
      return new FragmentEarningsHistoryBinding((LinearLayout) rootView, earningList1, earningList2,
          earningsTabs, loadingProgress, loadingView, selectedBar, selectedYear);
    }
    // getResourceName expands the failing int id into its full resource name, so the exception
    // text identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
