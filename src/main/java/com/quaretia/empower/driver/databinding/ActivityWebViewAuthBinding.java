/*
 * Binds the activity_web_view_auth layout: a FrameLayout root holding a progress bar, a
 * RelativeLayout, three text views, two Material buttons, an image and a WebView. Callers get it
 * from inflate, which inflates the layout and passes the root to bind, or from bind on an existing
 * view. bind resolves all nine children in a fixed order and either returns a binding with every
 * field non-null or throws, so holders of an instance need no null checks.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class ActivityWebViewAuthBinding implements ViewBinding {
    public final ProgressBar background;
    public final RelativeLayout confirmDownload;
    public final TextView driverAppText;
    public final TextView driverTitle;
    public final MaterialButton getPassengerApp;
    public final MaterialButton getStartedButton;
    public final ImageView logo;
    public final TextView passengerAppText;
    private final FrameLayout rootView;
    public final WebView webview;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked each
     * argument for null.
     */
    private ActivityWebViewAuthBinding(FrameLayout rootView, ProgressBar background, RelativeLayout confirmDownload, TextView driverAppText, TextView driverTitle, MaterialButton getPassengerApp, MaterialButton getStartedButton, ImageView logo, TextView passengerAppText, WebView webview) {
        this.rootView = rootView;
        this.background = background;
        this.confirmDownload = confirmDownload;
        this.driverAppText = driverAppText;
        this.driverTitle = driverTitle;
        this.getPassengerApp = getPassengerApp;
        this.getStartedButton = getStartedButton;
        this.logo = logo;
        this.passengerAppText = passengerAppText;
        this.webview = webview;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWebViewAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach false even when attaching is asked for, then added by
     * addView; parent still supplies layout parameters and must be non-null when attachToParent is
     * true.
     */
    public static ActivityWebViewAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewAuthBinding bind(View rootView) {
        // id is set before each lookup to the ID being searched, so when a lookup returns null the
        // throw at the end names exactly that view.
        int id = R.id.background;
        // Each result is cast straight to the field's type; a view with the right ID but another
        // class throws ClassCastException rather than the missing-view exception.
        ProgressBar background = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.background);
        if (background != null) {
            id = R.id.confirm_download;
            RelativeLayout confirmDownload = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.confirm_download);
            if (confirmDownload != null) {
                id = R.id.driver_app_text;
                TextView driverAppText = (TextView) ViewBindings.findChildViewById(rootView, R.id.driver_app_text);
                if (driverAppText != null) {
                    id = R.id.driver_title;
                    TextView driverTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.driver_title);
                    if (driverTitle != null) {
                        id = R.id.get_passenger_app;
                        MaterialButton getPassengerApp = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.get_passenger_app);
                        if (getPassengerApp != null) {
                            id = R.id.get_started_button;
                            MaterialButton getStartedButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.get_started_button);
                            if (getStartedButton != null) {
                                id = R.id.logo;
                                ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
                                if (logo != null) {
                                    id = R.id.passenger_app_text;
                                    TextView passengerAppText = (TextView) ViewBindings.findChildViewById(rootView, R.id.passenger_app_text);
                                    if (passengerAppText != null) {
                                        id = R.id.webview;
                                        WebView webview = (WebView) ViewBindings.findChildViewById(rootView, R.id.webview);
                                        if (webview != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // is cast to FrameLayout last, so a wrong root type
                                            // shows up only after every child was found.
                                            return new ActivityWebViewAuthBinding((FrameLayout) rootView, background, confirmDownload, driverAppText, driverTitle, getPassengerApp, getStartedButton, logo, passengerAppText, webview);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: background, confirm_download and driver_app_text are found but driver_title is
        // not; id was set to R.id.driver_title just before that lookup, so the message names it
        // and the five later views are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
