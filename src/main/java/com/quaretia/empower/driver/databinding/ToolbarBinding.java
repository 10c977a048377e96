/*
 * Inflates or wraps the toolbar layout, whose root is an appcompat Toolbar containing
 * toolbar_action (a TextView), toolbar_action_icon (an ImageView) and toolbar_title (a TextView).
 * Both inflate overloads end in bind, which casts the root, finds the three children by id in that
 * order, and throws naming the first missing one.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarAction;

  @NonNull
  public final ImageView toolbarActionIcon;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarAction, @NonNull ImageView toolbarActionIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAction = toolbarAction;
    this.toolbarActionIcon = toolbarActionIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False returns the inflated Toolbar rather than the parent, so bind receives the right view.
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The root itself is exposed as the toolbar field, so toolbar and getRoot return the same
    // object. A root that is not a Toolbar fails this cast before any lookup.
    Toolbar toolbar = (Toolbar) rootView;

    // Leaving the block reports the first missing required child view.
    int id;
    missingId: {
      // Lookups run toolbar_action, then toolbar_action_icon, then toolbar_title. A null breaks
      // out with id still set to that lookup's id.
      id = R.id.toolbar_action;
      TextView toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.toolbar_action_icon;
      ImageView toolbarActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, toolbar, toolbarAction, toolbarActionIcon,
          toolbarTitle);
    }
    // For example, a layout lacking only toolbar_title reaches here with id equal to
    // R.id.toolbar_title, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
