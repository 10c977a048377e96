/*
 * Builds the developer preference list from the dev_settings XML and reacts to taps by key.
 * edit_vehicle opens the vehicle screen, last_ride calls onTripCompleted on the injected
 * LastFareManager, and every other key falls back to the default handling.
 */
package com.quaretia.empower.driver.feature.dev

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.earnings.LastFareManager
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleActivity
import org.koin.android.ext.android.inject

class DevSettingsFragment: PreferenceFragmentCompat() {
    val lastFareManager: LastFareManager by inject()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.dev_settings, rootKey)
    }

    /**
     * run makes key and this refer to the tapped preference, and returning true for the two
     * handled keys stops the base class from also processing them.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean = preference.run {
        when (key) {
            "edit_vehicle" -> {
                VehicleActivity.start(activity)
                true
            }
            "last_ride" -> {
                lastFareManager.onTripCompleted()
                true
            }
            else -> super.onPreferenceTreeClick(this)
        }
    }
}
