/*
 * Gives typed access to a layout with a header TextView and an icon ImageView inside a
 * RelativeLayout root. inflate builds it from R.layout.fragment_navigation_widget and passes the
 * root to bind. bind requires both children and otherwise throws with the name of the missing
 * resource. The root is exposed twice, through getRoot and through navigationLayout, and both hold
 * the same object.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentNavigationWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView navigationHeader;

  @NonNull
  public final ImageView navigationIcon;

  /**
   * Same object as rootView, because bind assigns it from the cast root rather than by an ID
   * lookup; changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout navigationLayout;

  private FragmentNavigationWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView navigationHeader, @NonNull ImageView navigationIcon,
      @NonNull RelativeLayout navigationLayout) {
    this.rootView = rootView;
    this.navigationHeader = navigationHeader;
    this.navigationIcon = navigationIcon;
    this.navigationLayout = navigationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches manually only when attachToParent is true, in which
   * case parent must not be null.
   */
  @NonNull
  public static FragmentNavigationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.navigation_header;
      TextView navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      // Taken from the root directly instead of found by ID, so it needs no null check; the cast
      // throws ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout navigationLayout = (RelativeLayout) rootView;

      return new FragmentNavigationWidgetBinding((RelativeLayout) rootView, navigationHeader,
          navigationIcon, navigationLayout);
    }
    // Only navigation_header or navigation_icon can be reported, header first if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
