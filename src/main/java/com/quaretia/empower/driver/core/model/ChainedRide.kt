package com.quaretia.empower.driver.core.model

/**
 * Represents a ride chain with its associated status and unique identifier.
 */
data class ChainedRide(
    /** The current status of the chained ride. */
    val status: DriverStatus,

    /** The unique identifier of the ride, or null if no ride ID is available. */
    val rideId: String?
)
