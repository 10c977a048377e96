package com.quaretia.empower.driver.feature.home.map

/**
 * What a [StopMarker] shows: the pickup or dropoff icon, or a numbered stop label.
 */
sealed class MarkerType {
    data object Pickup : MarkerType()
    data object Dropoff : MarkerType()
    /**
     * A data class, so two stops with the same label compare equal.
     */
    data class Stop(val label: String) : MarkerType()
}
