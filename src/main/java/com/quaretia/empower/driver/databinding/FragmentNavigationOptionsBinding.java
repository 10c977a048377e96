/*
 * Gives typed access to a layout whose LinearLayout root holds one required RecyclerView. inflate
 * builds the tree from R.layout.fragment_navigation_options and passes the root to bind. bind
 * looks the list up and either constructs the holder or throws a NullPointerException naming the
 * missing ID.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentNavigationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.navigation_options_list; this class sets no adapter or layout manager, so the
   * caller supplies both before the list shows anything.
   */
  @NonNull
  public final RecyclerView navigationOptionsList;

  private FragmentNavigationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView navigationOptionsList) {
    this.rootView = rootView;
    this.navigationOptionsList = navigationOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and adds the root to parent only when attachToParent is true, which then
   * requires parent to be non-null.
   */
  @NonNull
  public static FragmentNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.navigation_options_list;
      RecyclerView navigationOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionsList == null) {
        break missingId;
      }

      // The cast requires the supplied view to be a LinearLayout; any other root type throws
      // ClassCastException here even though the list was found.
      return new FragmentNavigationOptionsBinding((LinearLayout) rootView, navigationOptionsList);
    }
    // Only navigation_options_list can be named here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
