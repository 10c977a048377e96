/*
 * Binds the alert_done_driving layout: a RelativeLayout root holding a radio group, a submit
 * button, a title and three AppCompat radio buttons. Both inflate overloads inflate the layout and
 * pass its root to bind, which looks up the six children one at a time and either returns a
 * binding with all fields set or throws for the first child not found.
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

public final class AlertDoneDrivingBinding implements ViewBinding {
    public final RadioGroup alertDoneDrivingRadioGroup;
    public final Button alertDoneDrivingSubmit;
    public final TextView alertDoneDrivingTitle;
    public final AppCompatRadioButton alertDoneRadioDoneDriving;
    public final AppCompatRadioButton alertDoneRadioKeepDriving;
    public final AppCompatRadioButton alertDoneRadioRemindLater;
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after every argument has been checked against null, so the public
     * fields are never null.
     */
    private AlertDoneDrivingBinding(RelativeLayout rootView, RadioGroup alertDoneDrivingRadioGroup, Button alertDoneDrivingSubmit, TextView alertDoneDrivingTitle, AppCompatRadioButton alertDoneRadioDoneDriving, AppCompatRadioButton alertDoneRadioKeepDriving, AppCompatRadioButton alertDoneRadioRemindLater) {
        this.rootView = rootView;
        this.alertDoneDrivingRadioGroup = alertDoneDrivingRadioGroup;
        this.alertDoneDrivingSubmit = alertDoneDrivingSubmit;
        this.alertDoneDrivingTitle = alertDoneDrivingTitle;
        this.alertDoneRadioDoneDriving = alertDoneRadioDoneDriving;
        this.alertDoneRadioKeepDriving = alertDoneRadioKeepDriving;
        this.alertDoneRadioRemindLater = alertDoneRadioRemindLater;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AlertDoneDrivingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent only controls the explicit addView below; the inflater itself is always told
     * not to attach, and a null parent with attachToParent true throws at addView.
     */
    public static AlertDoneDrivingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_done_driving, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertDoneDrivingBinding bind(View rootView) {
        // Starts with the radio group; each later step sets id to the next view's ID before
        // looking it up, so id always matches the view that failed.
        int id = R.id.alert_done_driving_radio_group;
        RadioGroup alertDoneDrivingRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.alert_done_driving_radio_group);
        if (alertDoneDrivingRadioGroup != null) {
            id = R.id.alert_done_driving_submit;
            Button alertDoneDrivingSubmit = (Button) ViewBindings.findChildViewById(rootView, R.id.alert_done_driving_submit);
            if (alertDoneDrivingSubmit != null) {
                id = R.id.alert_done_driving_title;
                TextView alertDoneDrivingTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.alert_done_driving_title);
                if (alertDoneDrivingTitle != null) {
                    id = R.id.alert_done_radio_done_driving;
                    // The three option buttons are looked up after the group, submit and title;
                    // any of them being a plain RadioButton rather than AppCompatRadioButton would
                    // throw ClassCastException at its cast.
                    AppCompatRadioButton alertDoneRadioDoneDriving = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_done_radio_done_driving);
                    if (alertDoneRadioDoneDriving != null) {
                        id = R.id.alert_done_radio_keep_driving;
                        AppCompatRadioButton alertDoneRadioKeepDriving = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_done_radio_keep_driving);
                        if (alertDoneRadioKeepDriving != null) {
                            id = R.id.alert_done_radio_remind_later;
                            AppCompatRadioButton alertDoneRadioRemindLater = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.alert_done_radio_remind_later);
                            if (alertDoneRadioRemindLater != null) {
                                // The root itself is cast to RelativeLayout only here, after all
                                // six children were found.
                                return new AlertDoneDrivingBinding((RelativeLayout) rootView, alertDoneDrivingRadioGroup, alertDoneDrivingSubmit, alertDoneDrivingTitle, alertDoneRadioDoneDriving, alertDoneRadioKeepDriving, alertDoneRadioRemindLater);
                            }
                        }
                    }
                }
            }
        }
        // Example: if only remind_later is absent, the first five lookups pass, id ends as
        // R.id.alert_done_radio_remind_later, and the message is the prefix followed by that
        // resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
