/*
 * Models a ride as received through Gson: status, fare, passenger and driver data, and route
 * points. The raw stops and legs stay private. The stops property merges them with
 * mergeStopsAndLegs on first read and caches the result, so pickup, destination, nextStopInfo and
 * isMultiStop all read one merged list.
 */
package com.quaretia.empower.shared.model

import com.google.gson.annotations.SerializedName
import com.quaretia.empower.shared.mergeStopsAndLegs
import java.util.Date

data class Ride(
    // Status
    val status: String,
    val isChainedRide: Boolean?,
    val noShowTimeout: Date?,
    @SerializedName("stops")
    private val _stops: List<Place>,
    @SerializedName("legs")
    private val _legs: List<RideLeg>?,
    val nextStop: NextStop?,

    // Data
    val fare: Fare,
    val passengerInfo: PassengerInfo,
    val driverInfo: DriverInfo?,
    val tollAmount: Double?,
    override val route: List<Location>?,
    override val additionalRoute: List<Location>?,
    val additionalCharges: AdditionalCharges?,

    @SerializedName("destinationChange")
    val rideChange: RideChangeSummary?
): Routeable {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    private var stopsCache : List<StopInfo>? = null
    /**
     * An empty merged list makes pickup and destination throw NoSuchElementException.
     */
    val stops: List<StopInfo>
        get() {
            var theStops = this.stopsCache;
            if (theStops == null) {
                theStops = mergeStopsAndLegs(this._stops, this._legs)
                this.stopsCache = theStops
            }
            return theStops
        }

    /**
     * Is the passenger's gender preference matched?
     */
    val isGenderPreferredMatched: Boolean
        get() = this.passengerInfo.gender == this.driverInfo?.gender &&
                this.passengerInfo.preferSameGender

    /**
     * First stop info.
     */
    val pickup: StopInfo
        get() = this.stops.first()

    /**
     * Last stop info.
     */
    val destination: StopInfo
        get() = this.stops.last()

    /**
     * Returns null when nextStop is null; otherwise nextStop's index must lie within the merged
     * stops.
     */
    fun nextStopInfo(): StopInfo? = this.nextStop?.run { this@Ride.stops[this.index] }

    val isMultiStop: Boolean
        get() = this.stops.size > 2
}
