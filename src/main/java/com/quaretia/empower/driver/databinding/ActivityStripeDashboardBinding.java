/*
 * Gives typed access to the root LinearLayout of the activity_stripe_dashboard layout, with no
 * child views bound; inflate creates the view tree and delegates to bind, so every instance comes
 * from bind.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class ActivityStripeDashboardBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivityStripeDashboardBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityStripeDashboardBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    public static ActivityStripeDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_stripe_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null view throws NullPointerException with the parameter name as message; a root of
     * another class throws ClassCastException at the cast.
     */
    public static ActivityStripeDashboardBinding bind(View rootView) {
        if (rootView != null) {
            return new ActivityStripeDashboardBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
