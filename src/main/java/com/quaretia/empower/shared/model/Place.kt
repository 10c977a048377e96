/*
 * A named location that can travel through Android Parcels and converts to map coordinates.
 */
package com.quaretia.empower.shared.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can only generate this if Location is itself parcelable.
 */
@Parcelize
data class Place(val name: String, val location: Location) : Parcelable

inline val Place.latLng: LatLng get() = location.latLng
