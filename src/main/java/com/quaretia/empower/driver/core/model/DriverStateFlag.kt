/*
 * Gson maps each flag through SerializedName, whose string matches the constant's value property.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class DriverStateFlag(val value: String) {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("rideAccepted_EarlyArrival")
    RIDEACCEPTED_EARLYARRIVAL("rideAccepted_EarlyArrival"),
}
