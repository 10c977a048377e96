package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which passenger-cancellation notice PassengerCanceledActivity shows: before pickup (STANDARD),
 * with the passenger on board (IN_RIDE), or a cancellation that pays no fee (NO_FEE).
 */
@Parcelize
enum class Type : Parcelable {
    /**
     * Parcelable so a value can be put in a Bundle, such as Intent extras.
     */
    STANDARD,
    IN_RIDE,
    NO_FEE
}
