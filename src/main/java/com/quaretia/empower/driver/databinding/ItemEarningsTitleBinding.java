/*
 * Wraps a layout that is a single TextView serving as both root and title, so bind does no child
 * lookup and only casts the view it is given.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class ItemEarningsTitleBinding implements ViewBinding {
  public static ItemEarningsTitleBinding bind(View rootView) {
        // With no child lookup to trip over a null root, this check is the only null guard; a root
        // of any other view type fails at the cast with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView earningsItemTitle = (TextView) rootView;

        return new ItemEarningsTitleBinding(earningsItemTitle, earningsItemTitle);
    }

  public static ItemEarningsTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemEarningsTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // Inflating unattached makes the inflater return the TextView itself rather than the
        // parent, which the cast in bind relies on.
        View root = inflater.inflate(R.layout.item_earnings_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final TextView rootView;

  public final TextView earningsItemTitle;

  private ItemEarningsTitleBinding(TextView rootView, TextView earningsItemTitle) {
        this.rootView = rootView;
        this.earningsItemTitle = earningsItemTitle;
    }

  @Override
  public TextView getRoot() {
        return rootView;
    }
}
