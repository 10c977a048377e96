/*
 * Wraps the tab layout whose root is a RelativeLayout holding one required TextView, tab_title.
 * Callers either go through inflate, which creates the layout and hands the new root to bind, or
 * pass an already inflated view straight to bind. Either way bind looks the title up once, and the
 * binding keeps the root and the title for later use.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemEarningsRangeTabBinding implements ViewBinding {
  public static ItemEarningsRangeTabBinding bind(View rootView) {
        int id;
        // A missing child breaks out of this block with id still holding the ID that failed, so
        // the exception below can name it by resource.
        missingId: {
            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new ItemEarningsRangeTabBinding((RelativeLayout) rootView, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemEarningsRangeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemEarningsRangeTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_earnings_range_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final RelativeLayout rootView;

  public final TextView tabTitle;

  private ItemEarningsRangeTabBinding(RelativeLayout rootView, TextView tabTitle) {
        this.rootView = rootView;
        this.tabTitle = tabTitle;
    }

  @Override
  public RelativeLayout getRoot() {
        return rootView;
    }
}
