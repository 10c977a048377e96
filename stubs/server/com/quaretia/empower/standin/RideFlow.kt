// Stand-in for the app's backend (no real server exists here): a ride as the dispatch server would
// hold it, and its JSON views (shared.model.Ride, core.model.RideAlert, shared.model.RideHistory).
// Money is in cents, as the app reads it (Number.asCurrency divides by 100).
package com.quaretia.empower.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quaretia.empower.shared.model.Rate
import com.quaretia.empower.standin.DriverRecord.Companion.iso
import com.quaretia.empower.standin.DriverRecord.Companion.cents
import java.util.Date
import kotlin.math.max

/** A passenger as the ride shows it (shared.model.PassengerInfo). */
data class Passenger(val name: String = "Pat Rider", val phoneNumber: String? = "+12025550188",
                     val gender: String = "female", val preferSameGender: Boolean = false)

/** A proposed change of stops (shared.model.RideChangeSummary); status uses the wire values of RideChangeStatus. */
class RideChange(val changeId: String, val stops: List<StandInPlace>, var status: String, val needsConsent: Boolean,
                 val fareAmount: Double, val fareChange: Double, val etaChangeMinutes: Int, val timeout: Int = 30) {
    val offeredAt = System.currentTimeMillis()
    fun json(withRoute: Boolean) = obj("changeId" to changeId, "fareAmount" to fareAmount, "status" to status,
        "needsConsent" to needsConsent, "stops" to JsonArray().apply { stops.forEach { add(it.json()) } },
        "legs" to RideRec.legs(stops, Date(offeredAt)), "timeoutRemaining" to max(0, timeout - ((System.currentTimeMillis() - offeredAt) / 1000).toInt()),
        "timeoutPeriod" to timeout, "route" to if (withRoute) RideRec.route(stops) else null,
        "dropOffEtaChange" to etaChangeMinutes, "fareChange" to fareChange)
}

/** One ride, from the alert to its end. */
class RideRec(val id: String, var stops: List<StandInPlace>, var rate: Rate, val rateId: String, val passenger: Passenger,
              val premium: Boolean, val large: Boolean, val favorite: Boolean, val alertTimeout: Int) {
    val offeredAt = Date()
    /** rideAlert, rideAccepted, arrived, withPassenger, completed, cancelled, declined, timeout */
    var status = "rideAlert"
    var acceptedAt: Date? = null
    var arrivedAt: Date? = null
    var pickupTime: Date? = null
    var endTime: Date? = null
    var nextStopIndex = 0
    var nextStopArrived = false
    var noShowTimeout: Date? = null
    var cancelledBy: String? = null
    var cancelReason: String? = null
    var cancellationFee = 0.0
    var change: RideChange? = null
    /** The history status once the ride is settled ("completed", when it completes); until then passengerDroppedOff or cancelled. */
    var historyStatus: String? = null
    var fare = fareFor(stops, rate)

    fun meters() = meters(stops)
    fun stripeFees() = if (status == "completed" || cancellationFee > 0) cents(earned() * 0.029 + 30) else 0.0
    private fun earned() = if (status == "completed") fare else cancellationFee
    fun driverEarnings() = earned() - stripeFees()

    fun fareJson() = obj("amount" to fare, "rateCard" to rate, "discount" to 0.0, "promotionalDiscount" to 0.0)
    private fun stopsJson() = JsonArray().apply { stops.forEach { add(it.json()) } }

    fun rideJson(withRoute: Boolean): JsonObject = obj(
        "id" to id, "status" to status, "isChainedRide" to false, "noShowTimeout" to noShowTimeout?.let(::iso),
        "stops" to stopsJson(), "legs" to legs(stops, acceptedAt ?: offeredAt),
        "nextStop" to if (nextStopIndex > 0) obj("status" to if (nextStopArrived) "arrived" else "enroute", "index" to nextStopIndex) else null,
        "fare" to fareJson(),
        "passengerInfo" to obj("name" to passenger.name, "imgUrl" to "", "phoneNumber" to passenger.phoneNumber,
            "gender" to passenger.gender, "preferSameGender" to passenger.preferSameGender),
        "tollAmount" to 0.0, "route" to if (withRoute) route(stops) else null,
        "additionalCharges" to obj("totalAdditionalCharges" to 0.0, "charges" to JsonArray()),
        "destinationChange" to change?.json(withRoute))

    fun alertJson(withRoute: Boolean): JsonObject = obj(
        "id" to id, "timestamp" to iso(offeredAt), "stops" to stopsJson(), "legs" to legs(stops, offeredAt),
        "timeout" to max(0, alertTimeout - ((System.currentTimeMillis() - offeredAt.time) / 1000).toInt()),
        "status" to "pending", "fare" to fare, "rateCard" to rate, "route" to if (withRoute) route(stops) else null,
        "largeCar" to large, "premiumCar" to premium, "favoriteDriver" to favorite)

    fun historyJson(driverId: String): JsonObject {
        val end = endTime ?: Date()
        val start = acceptedAt ?: offeredAt
        val etaSeconds = (meters() / SPEED).toInt()
        return obj("rideId" to id, "driverId" to driverId,
            "pickup" to stops.first().json(), "destination" to stops.last().json(), "stops" to stopsJson(),
            "fare" to fareJson(), "actualDistance" to if (status == "completed") meters() else 0.0,
            "startTime" to iso(start), "endTime" to iso(end),
            "status" to (historyStatus ?: if (status == "completed") "passengerDroppedOff" else "cancelled"),
            "cancellationFee" to cancellationFee, "cancelledBy" to cancelledBy,
            "stripeFees" to stripeFees(), "subscriptionFee" to 0.0, "disputeProtectionFee" to 0.0, "tip" to 0.0, "creditsUsed" to 0.0,
            "etaDestination" to iso(Date(start.time + etaSeconds * 1000L)), "etaDestinationSeconds" to etaSeconds,
            "isRefunded" to false, "tollAmount" to 0.0,
            "additionalCharges" to obj("totalAdditionalCharges" to 0.0, "charges" to JsonArray()),
            "additionalLineItems" to JsonArray(), "pickupTime" to pickupTime?.let(::iso), "riderPaidTotal" to earned())
    }

    companion object {
        /** Metres per second the stand-in assumes for ETAs and durations. */
        const val SPEED = 11.0
        /**
         * Road distance is the straight-line distance times 1.3, so stops 10 km apart count as 13
         * km. No real routing is done.
         */
        fun meters(stops: List<StandInPlace>) = stops.zipWithNext().sumOf { (a, b) -> a.metersTo(b) } * 1.3
        /** base + per mile + per minute, at least the minimum, plus the surge. */
        fun fareFor(stops: List<StandInPlace>, r: Rate): Double {
            val m = meters(stops); val minutes = m / SPEED / 60
            return cents(max(r.min, r.base + r.perMile * m / 1609.34 + r.perMin * minutes) + (r.surge ?: 0.0))
        }
        /** One leg per stop (the app pairs them by index): eta and distance from the previous stop. */
        fun legs(stops: List<StandInPlace>, from: Date) = JsonArray().apply {
            var t = from.time
            stops.forEachIndexed { i, s ->
                val d = if (i == 0) 0.0 else stops[i - 1].metersTo(s) * 1.3
                t += (d / SPEED * 1000).toLong()
                add(obj("etaStop" to iso(Date(t)), "legDistance" to d))
            }
        }
        /** A straight-line route through the stops, 10 points per leg. */
        fun route(stops: List<StandInPlace>) = JsonArray().apply {
            // Points run in straight lines between stops rather than along streets, and each leg
            // gets 10 points whatever its length.
            stops.zipWithNext().forEach { (a, b) -> for (k in 0 until 10) add(obj("lat" to a.lat + (b.lat - a.lat) * k / 10, "lon" to a.lon + (b.lon - a.lon) * k / 10)) }
            stops.lastOrNull()?.let { add(it.location()) }
        }
    }
}
