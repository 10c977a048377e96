/*
 * Stores a latitude/longitude pair as plain doubles so it can be parcelled, with conversion from a
 * Maps LatLng; the parcel holds lat then lon, and both sides must keep that order.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class Location(
        val lat: Double,
        val lon: Double
): Parcelable {
        companion object {
                fun fromLatLng(latLng: LatLng) =
                        Location(latLng.latitude, latLng.longitude)

                @JvmField
                val CREATOR = object : Parcelable.Creator<Location> {
                        override fun createFromParcel(parcel: Parcel) = Location(
                                lat = parcel.readDouble(),
                                lon = parcel.readDouble()
                        )

                        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeDouble(lat)
                dest.writeDouble(lon)
        }
}
