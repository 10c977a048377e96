/*
 * Binds the activity_surge layout, whose FrameLayout root must contain a FrameLayout child with ID
 * fragment_surge. bind looks that child up once and keeps both views as final fields, and both
 * inflate overloads end in bind.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivitySurgeBinding implements ViewBinding {
    public final FrameLayout fragmentSurge;
    private final FrameLayout rootView;

    private ActivitySurgeBinding(FrameLayout rootView, FrameLayout fragmentSurge) {
        this.rootView = rootView;
        this.fragmentSurge = fragmentSurge;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySurgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySurgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_surge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySurgeBinding bind(View rootView) {
        // If the child is absent, construction fails with a NullPointerException naming the
        // resource, instead of yielding a binding with a null field.
        FrameLayout fragmentSurge = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_surge);
        if (fragmentSurge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragment_surge)));
        }
        // A root that is not a FrameLayout fails this cast with ClassCastException, after the
        // child was already found.
        return new ActivitySurgeBinding((FrameLayout) rootView, fragmentSurge);
    }
}
