/*
 * Binds only the LinearLayout root of the activity_subscription_v3 layout; inflate produces the
 * views and passes the root to bind, whose null check and cast are the sole validation.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.quaretia.empower.driver.R;

public final class ActivitySubscriptionV3Binding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivitySubscriptionV3Binding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySubscriptionV3Binding inflate(LayoutInflater inflater) {
        // With a null parent the root is left detached, and the caller must add getRoot() to a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ActivitySubscriptionV3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching, when requested, is done by addView below, so a null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.activity_subscription_v3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubscriptionV3Binding bind(View rootView) {
        if (rootView != null) {
            return new ActivitySubscriptionV3Binding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
