/*
 * Holds typed references to the views of the fragment_surge layout, whose root is a
 * RelativeLayout. Either inflate overload inflates the layout and hands its root to bind, and bind
 * can also be called on an existing view. bind resolves all 16 required children by id in a fixed
 * order. It calls the private constructor only when every lookup succeeds, and otherwise throws
 * naming the first missing id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.RepeaterButton;

/**
 * Immutable after construction, because every field is final and set once. The references point at
 * the views that were under the root when bind ran.
 */
public final class FragmentSurgeBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final Button buttonCancel;

@NonNull
public final Button buttonSubmit;

/**
 * decrementButton and incrementButton are declared as RepeaterButton. If the view under
 * decrement_button or increment_button is of another class, bind fails with ClassCastException
 * rather than the missing-view error.
 */
@NonNull
public final RepeaterButton decrementButton;

@NonNull
public final LinearLayout fragmentSurgeBottomLayout;

@NonNull
public final RepeaterButton incrementButton;

@NonNull
public final LinearLayout submitConfirmation;

/**
 * surge0 through surge4 are five separate required lookups in bind. Adding or removing one means
 * changing the field, the constructor parameter, the lookup step and the constructor call
 * together.
 */
@NonNull
public final Button surge0;

@NonNull
public final Button surge1;

@NonNull
public final Button surge2;

@NonNull
public final Button surge3;

@NonNull
public final Button surge4;

@NonNull
public final RelativeLayout surgeContent;

@NonNull
public final TextView surgeCurrent;

@NonNull
public final View surgeDivider;

@NonNull
public final MaterialButtonToggleGroup surgeQuickControls;

@NonNull
public final TextView surgeTitle;

/**
 * Private so only bind constructs it, after every argument has been checked for null. The many
 * Button parameters are positional, so swapping two in bind's call would compile and wire the
 * wrong buttons.
 */
private FragmentSurgeBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonCancel,
                             @NonNull Button buttonSubmit, @NonNull RepeaterButton decrementButton,
                             @NonNull LinearLayout fragmentSurgeBottomLayout,
                             @NonNull RepeaterButton incrementButton,
                             @NonNull LinearLayout submitConfirmation, @NonNull Button surge0,
                             @NonNull Button surge1, @NonNull Button surge2, @NonNull Button surge3,
                             @NonNull Button surge4, @NonNull RelativeLayout surgeContent,
                             @NonNull TextView surgeCurrent, @NonNull View surgeDivider,
                             @NonNull MaterialButtonToggleGroup surgeQuickControls,
                             @NonNull TextView surgeTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.decrementButton = decrementButton;
    this.fragmentSurgeBottomLayout = fragmentSurgeBottomLayout;
    this.incrementButton = incrementButton;
    this.submitConfirmation = submitConfirmation;
    this.surge0 = surge0;
    this.surge1 = surge1;
    this.surge2 = surge2;
    this.surge3 = surge3;
    this.surge4 = surge4;
    this.surgeContent = surgeContent;
    this.surgeCurrent = surgeCurrent;
    this.surgeDivider = surgeDivider;
    this.surgeQuickControls = surgeQuickControls;
    this.surgeTitle = surgeTitle;
}

/**
 * Narrows the return type to RelativeLayout, so callers can use it without a cast.
 */
@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static FragmentSurgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without a container to resolve against,
    // so they are ignored.
    return inflate(inflater, null, false);
}

@NonNull
public static FragmentSurgeBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself rather than parent.
    // parent, when given, only supplies layout parameters. Calling with attachToParent true and a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_surge, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static FragmentSurgeBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out with its id.
    int id;
    // Each failed lookup breaks out with id holding that id. Because the steps run in this order,
    // if both surge_2 and surge_title are absent, the error names surge_2.
    missingId: {
        id = R.id.button_cancel;
        Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel == null) {
            break missingId;
        }

        id = R.id.button_submit;
        Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
        if (buttonSubmit == null) {
            break missingId;
        }

        id = R.id.decrement_button;
        RepeaterButton decrementButton = ViewBindings.findChildViewById(rootView, id);
        if (decrementButton == null) {
            break missingId;
        }

        id = R.id.fragment_surge_bottom_layout;
        LinearLayout fragmentSurgeBottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSurgeBottomLayout == null) {
            break missingId;
        }

        id = R.id.increment_button;
        RepeaterButton incrementButton = ViewBindings.findChildViewById(rootView, id);
        if (incrementButton == null) {
            break missingId;
        }

        id = R.id.submit_confirmation;
        LinearLayout submitConfirmation = ViewBindings.findChildViewById(rootView, id);
        if (submitConfirmation == null) {
            break missingId;
        }

        id = R.id.surge_0;
        Button surge0 = ViewBindings.findChildViewById(rootView, id);
        if (surge0 == null) {
            break missingId;
        }

        id = R.id.surge_1;
        Button surge1 = ViewBindings.findChildViewById(rootView, id);
        if (surge1 == null) {
            break missingId;
        }

        id = R.id.surge_2;
        Button surge2 = ViewBindings.findChildViewById(rootView, id);
        if (surge2 == null) {
            break missingId;
        }

        id = R.id.surge_3;
        Button surge3 = ViewBindings.findChildViewById(rootView, id);
        if (surge3 == null) {
            break missingId;
        }

        id = R.id.surge_4;
        Button surge4 = ViewBindings.findChildViewById(rootView, id);
        if (surge4 == null) {
            break missingId;
        }

        id = R.id.surge_content;
        RelativeLayout surgeContent = ViewBindings.findChildViewById(rootView, id);
        if (surgeContent == null) {
            break missingId;
        }

        id = R.id.surge_current;
        TextView surgeCurrent = ViewBindings.findChildViewById(rootView, id);
        if (surgeCurrent == null) {
            break missingId;
        }

        id = R.id.surge_divider;
        View surgeDivider = ViewBindings.findChildViewById(rootView, id);
        if (surgeDivider == null) {
            break missingId;
        }

        id = R.id.surge_quick_controls;
        MaterialButtonToggleGroup surgeQuickControls = ViewBindings.findChildViewById(rootView, id);
        if (surgeQuickControls == null) {
            break missingId;
        }

        id = R.id.surge_title;
        TextView surgeTitle = ViewBindings.findChildViewById(rootView, id);
        if (surgeTitle == null) {
            break missingId;
        }

        // Reached only when all 16 lookups found a view. The RelativeLayout cast of the root
        // happens here, after the lookups, so a root of the wrong type fails only at this point.
        return new FragmentSurgeBinding((RelativeLayout) rootView, buttonCancel, buttonSubmit,
                decrementButton, fragmentSurgeBottomLayout, incrementButton, submitConfirmation,
                surge0, surge1, surge2, surge3, surge4, surgeContent, surgeCurrent, surgeDivider,
                surgeQuickControls, surgeTitle);
    }
    // getResourceName expands the failing id to its full resource name for the message. Throwing
    // here means no partly built binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
