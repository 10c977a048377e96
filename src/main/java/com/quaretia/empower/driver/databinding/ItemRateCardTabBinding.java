/*
 * Wraps the rate card tab layout, a RelativeLayout root with one required tab_title TextView. bind
 * looks the title up under the root and throws with its resource name if it is absent; inflate
 * creates the layout and delegates to bind.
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

public final class ItemRateCardTabBinding implements ViewBinding {
  public static ItemRateCardTabBinding bind(View rootView) {
        int id;
        // A break from this block skips the return and leaves id naming the missing view, which
        // here is always R.id.tab_title since it is the only lookup.
        missingId: {
            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new ItemRateCardTabBinding((RelativeLayout) rootView, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemRateCardTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemRateCardTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Not attaching during inflation keeps the returned view as the tab root, which bind casts
        // to RelativeLayout.
        View root = inflater.inflate(R.layout.item_rate_card_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final RelativeLayout rootView;

  public final TextView tabTitle;

  private ItemRateCardTabBinding(RelativeLayout rootView, TextView tabTitle) {
        this.rootView = rootView;
        this.tabTitle = tabTitle;
    }

  @Override
  public RelativeLayout getRoot() {
        return rootView;
    }
}
