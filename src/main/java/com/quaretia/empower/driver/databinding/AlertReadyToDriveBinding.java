/*
 * Binds the alert_ready_to_drive layout, a RelativeLayout root with three AppCompat radio buttons,
 * their radio group, a submit button and a title. inflate turns the layout resource into views and
 * delegates to bind; bind resolves the six children in the order the fields are declared and
 * produces a binding only when every one is present, otherwise it throws a NullPointerException
 * naming the first absent ID.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class AlertReadyToDriveBinding implements ViewBinding {
    public final AppCompatRadioButton alertReadyToDriveCancel;
    public final AppCompatRadioButton alertReadyToDriveDriveNow;
    public final RadioGroup alertReadyToDriveRadioGroup;
    public final AppCompatRadioButton alertReadyToDriveReset;
    public final Button alertReadyToDriveSubmit;
    public final TextView alertReadyToDriveTitle;
    private final RelativeLayout rootView;

    /**
     * Holds references only; nothing here checks or changes the views, because bind has already
     * verified them.
     */
    private AlertReadyToDriveBinding(RelativeLayout rootView, AppCompatRadioButton alertReadyToDriveCancel, AppCompatRadioButton alertReadyToDriveDriveNow, RadioGroup alertReadyToDriveRadioGroup, AppCompatRadioButton alertReadyToDriveReset, Button alertReadyToDriveSubmit, TextView alertReadyToDriveTitle) {
        this.rootView = rootView;
        this.alertReadyToDriveCancel = alertReadyToDriveCancel;
        this.alertReadyToDriveDriveNow = alertReadyToDriveDriveNow;
        this.alertReadyToDriveRadioGroup = alertReadyToDriveRadioGroup;
        this.alertReadyToDriveReset = alertReadyToDriveReset;
        this.alertReadyToDriveSubmit = alertReadyToDriveSubmit;
        this.alertReadyToDriveTitle = alertReadyToDriveTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the caller gets a detached root and must add getRoot() to a view
     * tree itself.
     */
    public static AlertReadyToDriveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlertReadyToDriveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_ready_to_drive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertReadyToDriveBinding bind(View rootView) {
        // id tracks the ID being searched, starting with cancel; because it is reassigned before
        // every lookup, the single throw after the nested checks can report whichever view was
        // missing.
        int id = R.id.alert_ready_to_drive_cancel;
        // The result is cast to AppCompatRadioButton, so a view with this ID of another class
        // throws ClassCastException instead of the missing-view exception.
        AppCompatRadioButton alertReadyToDriveCancel = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_cancel);
        if (alertReadyToDriveCancel != null) {
            id = R.id.alert_ready_to_drive_drive_now;
            AppCompatRadioButton alertReadyToDriveDriveNow = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_drive_now);
            if (alertReadyToDriveDriveNow != null) {
                id = R.id.alert_ready_to_drive_radio_group;
                RadioGroup alertReadyToDriveRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_radio_group);
                if (alertReadyToDriveRadioGroup != null) {
                    id = R.id.alert_ready_to_drive_reset;
                    AppCompatRadioButton alertReadyToDriveReset = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_reset);
                    if (alertReadyToDriveReset != null) {
                        id = R.id.alert_ready_to_drive_submit;
                        Button alertReadyToDriveSubmit = (Button) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_submit);
                        if (alertReadyToDriveSubmit != null) {
                            id = R.id.alert_ready_to_drive_title;
                            TextView alertReadyToDriveTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.alert_ready_to_drive_title);
                            if (alertReadyToDriveTitle != null) {
                                // Reached only with six non-null children; the root cast to
                                // RelativeLayout comes last.
                                return new AlertReadyToDriveBinding((RelativeLayout) rootView, alertReadyToDriveCancel, alertReadyToDriveDriveNow, alertReadyToDriveRadioGroup, alertReadyToDriveReset, alertReadyToDriveSubmit, alertReadyToDriveTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if cancel is found but drive_now is not, id was set to
        // R.id.alert_ready_to_drive_drive_now before that lookup, so the message names drive_now
        // and the remaining four lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
