/*
 * Sends named events to a remote logger, but only when a feature flag for the current driver and
 * region allows it. Events gain the driver id when one is known. They then go to Datadog at info
 * level or are thrown away, depending on which RemoteLogger was injected.
 */
package com.quaretia.empower.driver.core.logging

import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.model.AppEvent
import com.quaretia.empower.driver.core.model.AppLoggingDriverFeature
import com.quaretia.empower.driver.core.repository.DriverRepository

class AppLogger(private val logger: RemoteLogger,
                private val driverRepository: DriverRepository,
                featureFlagManager: FeatureFlagManager) {
    /**
     * The flag is set for the driver and the region; it is read once at
     * construction, so later changes to driver or region are not seen.
     */
    private val loggingFeatureFlag = featureFlagManager.getFeature<AppLoggingDriverFeature>()?.apply {
        this.forUserId(featureFlagManager.authPreferences.driverId)
        this.forRegion(featureFlagManager.driverRepository.getCurrentDriverRegion())
    }

    fun event(event: LogEvent, props: Map<String, String>? = null) {
        event(event.toString(), props)
    }

    fun event(name: String, props: Map<String, String>? = null) {
        // A missing flag counts as off, so the event is dropped.
        if (loggingFeatureFlag?.shouldLog() != true) return

        // Copies the caller's map so adding driverId leaves the original unchanged.
        val props = props?.toMutableMap() ?: mutableMapOf<String, String>()

        // Replaces any "driverId" the caller passed in props.
        driverRepository.getDriverId()?.let { driverId ->
            props["driverId"] = driverId
        }

        when (logger) {
            is RemoteLogger.DatadogLogger -> logger.logger.i(name, attributes = props)
            is RemoteLogger.NoOpLogger -> {}
        }
    }

    fun appEvent(event: AppEvent, context: String) {
        event("AppEvent", event.eventProperties(context))
    }

    enum class LogEvent {
        DriveReminder, Onboarding, Checkr
    }
}
