/*
 * A list row that is a date header when ride is null and a ride otherwise.
 */
package com.quaretia.empower.driver.feature.history

import com.quaretia.empower.shared.model.RideHistory

data class RideHistoryItem(val date: String? = null, val ride: RideHistory? = null) {
    fun isRide(): Boolean = ride != null
}
