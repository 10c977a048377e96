/*
 * Driver lifecycle states, each paired with a string value; the extension functions in
 * DriverStateKt group them into phases.
 */
package com.quaretia.empower.driver.core.model

enum class DriverState(val value: String) {

    ONBOARDING("onboarding"),
    WAITING_FOR_RIDE("waitingForRide"),
    IDLE("idle"),
    RIDE_ALERT("rideAlert"),
    RIDE_ACCEPTED("rideAccepted"),
    RIDEACCEPTED_EARLYARRIVAL("rideAccepted_EarlyArrival"),
    ARRIVED("arrived"),
    WITH_PASSENGER("withPassenger"),
    WITH_PASSENGER_RIDE_ALERT("withPassenger_rideAlert")
}
