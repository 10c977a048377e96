/*
 * Lists the driver's lifecycle states, each tied to a JSON string.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the SerializedName strings when parsing. The value property repeats the same
 * string, so both must be changed together.
 */
enum class DriverStatus(val value: String) {
    @SerializedName("onboarding")
    ONBOARDING("onboarding"),

    @SerializedName("waitingForRide")
    WAITING_FOR_RIDE("waitingForRide"),

    @SerializedName("idle")
    IDLE("idle"),

    @SerializedName("rideAlert")
    RIDE_ALERT("rideAlert"),

    @SerializedName("rideAccepted")
    RIDE_ACCEPTED("rideAccepted"),

    @SerializedName("arrived")
    ARRIVED("arrived"),

    @SerializedName("withPassenger")
    WITH_PASSENGER("withPassenger"),
}
