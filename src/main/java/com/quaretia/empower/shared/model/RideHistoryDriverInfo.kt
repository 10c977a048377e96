/*
 * Driver details for a ride history entry, with the photo held as RideHistoryImage.
 */
package com.quaretia.empower.shared.model

data class RideHistoryDriverInfo(
    val firstName: String,
    val imgUrl: RideHistoryImage,
    val isFavorite: Boolean,
    val isBlocked: Boolean,
)
