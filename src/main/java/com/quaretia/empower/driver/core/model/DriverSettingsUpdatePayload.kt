/*
 * Settings update body where each field defaults to null, letting callers fill only the settings
 * they change.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

data class DriverSettingsUpdatePayload(
    @SerializedName("payoutScheduleInterval") val payoutInterval: String? = null,
    val maxEtaRideFilter: MaxEtaRideFilter? = null,
    val chainedRidesFilter: ChainedRidesFilter? = null
)
