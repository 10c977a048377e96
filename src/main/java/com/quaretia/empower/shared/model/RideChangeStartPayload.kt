/*
 * Carries the stop list proposed when starting a ride change.
 */
package com.quaretia.empower.shared.model

data class RideChangeStartPayload(
    val stops: List<Place>
)
