/*
 * Binds a navigation option cell: a RelativeLayout root holding a navigation_option_install text,
 * a navigation_option_select RadioButton, a navigation_option_title text and a separator_line
 * view. bind first takes the root as cellLayout, then resolves the four children in order and
 * throws naming the first missing one. The resulting binding gives callers typed access to each
 * view, and inflate builds the layout and routes through bind.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemNavigationOptionBinding implements ViewBinding {
  public static ItemNavigationOptionBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException before any child is searched; cellLayout and rootView end up as
            // the same object.
            RelativeLayout cellLayout = (RelativeLayout) rootView;

            id = R.id.navigation_option_install;
            TextView navigationOptionInstall = ViewBindings.findChildViewById(rootView, id);
            if (navigationOptionInstall == null) {
                break missingId;
            }

            id = R.id.navigation_option_select;
            RadioButton navigationOptionSelect = ViewBindings.findChildViewById(rootView, id);
            if (navigationOptionSelect == null) {
                break missingId;
            }

            id = R.id.navigation_option_title;
            TextView navigationOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (navigationOptionTitle == null) {
                break missingId;
            }

            // separator_line is typed only as View, so any view class placed under this ID
            // satisfies the lookup.
            id = R.id.separator_line;
            View separatorLine = ViewBindings.findChildViewById(rootView, id);
            if (separatorLine == null) {
                break missingId;
            }

            return new ItemNavigationOptionBinding((RelativeLayout) rootView, cellLayout,
                navigationOptionInstall, navigationOptionSelect, navigationOptionTitle, separatorLine);
        }
        // id is whichever lookup ran last before the break, for example
        // R.id.navigation_option_select when the RadioButton is absent, and its resource name
        // becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemNavigationOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemNavigationOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Unattached inflation returns the cell itself; a true attachToParent then adds it to
        // parent, which must be non-null.
        View root = inflater.inflate(R.layout.item_navigation_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final RelativeLayout rootView;

  public final RelativeLayout cellLayout;

  public final TextView navigationOptionInstall;

  public final RadioButton navigationOptionSelect;

  public final TextView navigationOptionTitle;

  public final View separatorLine;

  private ItemNavigationOptionBinding(RelativeLayout rootView, RelativeLayout cellLayout,
      TextView navigationOptionInstall, RadioButton navigationOptionSelect,
      TextView navigationOptionTitle, View separatorLine) {
        this.rootView = rootView;
        this.cellLayout = cellLayout;
        this.navigationOptionInstall = navigationOptionInstall;
        this.navigationOptionSelect = navigationOptionSelect;
        this.navigationOptionTitle = navigationOptionTitle;
        this.separatorLine = separatorLine;
    }

  @Override
  public RelativeLayout getRoot() {
        return rootView;
    }
}
