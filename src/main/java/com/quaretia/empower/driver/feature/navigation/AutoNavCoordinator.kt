package com.quaretia.empower.driver.feature.navigation

import android.content.SharedPreferences

import androidx.core.content.edit

import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.shared.model.Location

import kotlinx.coroutines.Job

// SharedPreferences values
private const val PREF_AUTONAV_ENABLED = "PREF_AUTONAV_ENABLED"

class AutoNavCoordinator(private val preferences: SharedPreferences) {

    private val locationForStates = HashMap<DriverState, Location>()

    // Job that starts auto navigation
    private var startNavigationJob: Job? = null

    // Only auto navigate for RIDE_ACCEPTED/WITH_PASSENGER, and only if we haven't already
    // started navigating to this location for the state
    fun shouldAutoNav(state: DriverState, location: Location?): Boolean {
        // With no saved preference, auto navigation counts as enabled.
        if (!preferences.getBoolean(PREF_AUTONAV_ENABLED, true)) {
            return false
        }

        // Only RIDE_ACCEPTED and WITH_PASSENGER can trigger auto navigation. It fires when the
        // location differs from the one last recorded for that state. A null location matches a
        // state with no entry, so it does not fire.
        return when (state) {
            DriverState.RIDE_ACCEPTED,
            DriverState.WITH_PASSENGER -> location != locationForStates[state]
            else -> false
        }
    }

    /**
     * Null arguments are ignored, which leaves the recorded location unchanged.
     */
    fun autoNavStarted(location: Location?, state: DriverState?) {
        if (location != null && state != null) {
            locationForStates[state] = location
        }
    }

    fun enableAutoNav(enable: Boolean) {
        preferences.edit { putBoolean(PREF_AUTONAV_ENABLED, enable) }
    }

    /** Cancels the pending auto navigation job, if any.
     */
    fun cancelAutoNavigation() {
        startNavigationJob?.cancel()
    }

    fun isAutoNavigationJobActive(): Boolean {
        return (startNavigationJob?.isActive == true)
    }

    /**
     * Sets auto navigation job. The job will start auto navigation. The previously set job,
     * if any, is cancelled.
     */
    fun setAutoNavigationJob(job: Job) {
        // Cancelling before replacing keeps at most one pending job able to start navigation.
        startNavigationJob?.cancel()
        startNavigationJob = job
    }

    /**
     * Clearing the recorded locations lets auto navigation fire again for locations already
     * navigated to.
     */
    fun reset() {
        locationForStates.clear()
    }
}
