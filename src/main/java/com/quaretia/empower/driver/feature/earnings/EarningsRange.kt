/*
 * Adds up ride history for one titled period. Completed rides raise the ride count, distance and
 * duration, while rides cancelled before pickup only raise the cancelled count.
 */
package com.quaretia.empower.driver.feature.earnings

import com.quaretia.empower.shared.model.RideHistory
import com.quaretia.empower.shared.round
import kotlin.math.roundToLong

class EarningsRange(
    val title: String
) {
    var rides = 0
        private set
    private var cancelledRides = 0
    private var totalAmount: Double = 0.0
    private var totalDistanceMiles: Double = 0.0
    private var totalDurationMinutes: Long = 0L

    fun add(ride: RideHistory) {
        when (ride.isCancelledPrePickup) {
            true -> cancelledRides += 1
            else -> {
                rides += 1
                // Each ride's distance is scaled and rounded to one decimal before it is added, so
                // the total is a sum of rounded values.
                totalDistanceMiles += (ride.actualDistance * 0.00062137).round(1)
                totalDurationMinutes += (ride.etaDestinationSeconds / 60.0).roundToLong()
            }
        }
        // Earnings are added for cancelled rides too, so a range can hold money while having zero
        // completed rides.
        totalAmount += ride.rideCost().earnings()
    }

    fun hasRides() = rides > 0 || cancelledRides > 0

    fun earnings() = totalAmount

    fun distanceMiles() = totalDistanceMiles

    fun durationMinutes() = totalDurationMinutes
}
