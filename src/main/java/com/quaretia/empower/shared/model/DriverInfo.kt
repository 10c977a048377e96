/*
 * Groups a driver's profile, vehicle, location, thumbs-up and thumbs-down counts, and favorite
 * status as immutable data.
 */
package com.quaretia.empower.shared.model

data class DriverInfo(

    val name: String,
    val imgUrl: String,
    val phoneNumber: String,
    val gender: String,
    val vehicleInfo: VehicleInfo,
    val location: Location,
    val thumbsUp: Int,
    val thumbsDown: Int,
    val favoritesCount: Int,
    val isFavorite: Boolean
)
