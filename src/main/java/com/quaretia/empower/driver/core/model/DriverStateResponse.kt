/*
 * Holds the driver state that Gson builds from the API: ride status, ride filters, rate cards,
 * lock, subscription and deletion details. Most fields take the JSON key of the same name. The
 * availability flag is the exception: it is read into a private nullable field, and callers see it
 * through a non-null property instead.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.shared.model.Operation
import java.util.Date

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor field, including
 * the private availability field.
 */
data class DriverStateResponse(
    val driverId: String,
    val status: DriverStatus,
    val statusFlag: DriverStateFlag?,
    val chainedRide: ChainedRide?,
    val operations: List<Operation>,
    val newMessages: Boolean,
    val region: String?,
    val inboxUrl: String,
    val subscriptionStatus: SubscriptionStatus?,
    val stripeAccount: String,
    val driverModeNotAvailableReason: String?,
    val driverModeNotAvailableCode: DriverModeNotAvailableCode?,
    val deleteRequestedDateTime: Date?,
    val fareModifier: Int,
    val rateCards: List<Rates>?,
    val minAppVersion: String?,
    val locked: Boolean?,
    val lockedCategory: DriverLockedCategory?,
    val destinationFilter: FavoritePlace?,
    val maxEtaRideFilter: MaxEtaRideFilter?,
    val chainedRidesFilter: ChainedRidesFilter?,
    @SerializedName("systemAvailable")
    private val _systemAvailable: Boolean?
) {
    // Default to true if systemAvailable field is missing from API
    val systemAvailable: Boolean
        get() = _systemAvailable ?: true
}
