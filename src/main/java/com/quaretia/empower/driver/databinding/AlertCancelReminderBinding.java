/*
 * Binds the alert_cancel_reminder layout, a RelativeLayout holding a title, a radio group, two
 * AppCompat radio buttons and close and submit buttons. inflate builds the view tree and hands its
 * root to bind; bind finds six children in a fixed order and returns a binding only if all exist,
 * else throws naming the first missing ID. getRoot returns the same root bind was given.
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

public final class AlertCancelReminderBinding implements ViewBinding {
    public final Button alertCancelReminderClose;
    public final AppCompatRadioButton alertCancelReminderDriveNow;
    public final RadioGroup alertCancelReminderRadioGroup;
    public final AppCompatRadioButton alertCancelReminderReset;
    public final Button alertCancelReminderSubmit;
    public final TextView alertCancelReminderTitle;
    private final RelativeLayout rootView;

    private AlertCancelReminderBinding(RelativeLayout rootView, Button alertCancelReminderClose, AppCompatRadioButton alertCancelReminderDriveNow, RadioGroup alertCancelReminderRadioGroup, AppCompatRadioButton alertCancelReminderReset, Button alertCancelReminderSubmit, TextView alertCancelReminderTitle) {
        this.rootView = rootView;
        this.alertCancelReminderClose = alertCancelReminderClose;
        this.alertCancelReminderDriveNow = alertCancelReminderDriveNow;
        this.alertCancelReminderRadioGroup = alertCancelReminderRadioGroup;
        this.alertCancelReminderReset = alertCancelReminderReset;
        this.alertCancelReminderSubmit = alertCancelReminderSubmit;
        this.alertCancelReminderTitle = alertCancelReminderTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AlertCancelReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets the inflater use it for layout parameters without
     * adding the view; the explicit addView then attaches it, which needs a non-null parent.
     */
    public static AlertCancelReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_cancel_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertCancelReminderBinding bind(View rootView) {
        // The lookup order is close, drive_now, radio_group, reset, submit, title, and id is
        // updated before each one; that order decides which ID the error names when several views
        // are missing.
        int id = R.id.alert_cancel_reminder_close;
        Button alertCancelReminderClose = (Button) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_close);
        if (alertCancelReminderClose != null) {
            id = R.id.alert_cancel_reminder_drive_now;
            // The radio buttons must be AppCompatRadioButton instances, not plain RadioButton, or
            // this cast throws ClassCastException.
            AppCompatRadioButton alertCancelReminderDriveNow = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_drive_now);
            if (alertCancelReminderDriveNow != null) {
                id = R.id.alert_cancel_reminder_radio_group;
                // The radio group is looked up as its own view; the code does not check that the
                // two radio buttons sit inside it.
                RadioGroup alertCancelReminderRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_radio_group);
                if (alertCancelReminderRadioGroup != null) {
                    id = R.id.alert_cancel_reminder_reset;
                    AppCompatRadioButton alertCancelReminderReset = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_reset);
                    if (alertCancelReminderReset != null) {
                        id = R.id.alert_cancel_reminder_submit;
                        Button alertCancelReminderSubmit = (Button) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_submit);
                        if (alertCancelReminderSubmit != null) {
                            id = R.id.alert_cancel_reminder_title;
                            TextView alertCancelReminderTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.alert_cancel_reminder_title);
                            if (alertCancelReminderTitle != null) {
                                // All six children are non-null here, so every public field of the
                                // new binding is set.
                                return new AlertCancelReminderBinding((RelativeLayout) rootView, alertCancelReminderClose, alertCancelReminderDriveNow, alertCancelReminderRadioGroup, alertCancelReminderReset, alertCancelReminderSubmit, alertCancelReminderTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if both reset and title are missing, the chain stops at reset, id holds
        // R.id.alert_cancel_reminder_reset, and the message reports only that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
