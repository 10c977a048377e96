/*
 * Holds a ride request read from JSON. Its raw stops and optional legs are private and are exposed
 * only through a merged list of stop details, which is built on first access and then cached.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName
import com.quaretia.empower.shared.mergeStopsAndLegs
import com.quaretia.empower.shared.model.Location
import com.quaretia.empower.shared.model.Place
import com.quaretia.empower.shared.model.Rate
import com.quaretia.empower.shared.model.RideLeg
import com.quaretia.empower.shared.model.Routeable
import com.quaretia.empower.shared.model.StopInfo
import java.util.Date

data class RideAlert(
    val timestamp: Date,
    @SerializedName("stops") private val _stops: List<Place>,
    @SerializedName("legs") private val _legs: List<RideLeg>?,
    val timeout: Int,
    val status: String,
    val fare: Double?,
    val rateCard: Rate?,
    override val route: List<Location>?,
    override val additionalRoute: List<Location>?,
    val largeCar: Boolean?,
    val premiumCar: Boolean?,
    val favoriteDriver: Boolean?
): Routeable {
    /**
     * Merges the stops and legs on first read and returns that same list afterwards. Because
     * _stops and _legs are vals, the cached list cannot go stale.
     */
    val stops: List<StopInfo>
        get() {
            if (stopsCache == null) {
                stopsCache = mergeStopsAndLegs(_stops, _legs)
            }
            return stopsCache!!
        }

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy.
     */
    private var stopsCache: List<StopInfo>? = null
}
