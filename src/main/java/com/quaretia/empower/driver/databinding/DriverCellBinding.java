/*
 * Binds the driver_cell layout, a RelativeLayout root with a caret image, a divider view and a
 * text view. inflate creates the views and passes the root to bind, which finds the three children
 * in order and throws for the first one missing.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class DriverCellBinding implements ViewBinding {
    public final AppCompatImageView cellCaret;
    public final View cellDivider;
    /**
     * Refers to the same object as rootView, since bind fills it from the root itself rather than
     * from a lookup.
     */
    public final RelativeLayout cellLayout;
    public final TextView cellText;
    private final RelativeLayout rootView;

    private DriverCellBinding(RelativeLayout rootView, AppCompatImageView cellCaret, View cellDivider, RelativeLayout cellLayout, TextView cellText) {
        this.rootView = rootView;
        this.cellCaret = cellCaret;
        this.cellDivider = cellDivider;
        this.cellLayout = cellLayout;
        this.cellText = cellText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DriverCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DriverCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.driver_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DriverCellBinding bind(View rootView) {
        int id = R.id.cell_caret;
        AppCompatImageView cellCaret = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.cell_caret);
        if (cellCaret != null) {
            id = R.id.cell_divider;
            // The divider is kept as a plain View, so any view class with this ID is accepted and
            // no cast can fail.
            View cellDivider = ViewBindings.findChildViewById(rootView, R.id.cell_divider);
            if (cellDivider != null) {
                // No lookup and no null check here: cellLayout is the root cast to RelativeLayout,
                // so id is not changed because nothing can be missing at this step.
                RelativeLayout cellLayout = (RelativeLayout) rootView;
                id = R.id.cell_text;
                TextView cellText = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell_text);
                if (cellText != null) {
                    return new DriverCellBinding((RelativeLayout) rootView, cellCaret, cellDivider, cellLayout, cellText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
