// Stand-in for the Places SDK's Place: a place with only the fields that were asked for filled in.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(
    val id: String?,
    val displayName: String?,
    val formattedAddress: String?,
    val location: LatLng?,
) {
    enum class Field { ID, DISPLAY_NAME, FORMATTED_ADDRESS, LOCATION }

    override fun toString() = "Place(id=$id, displayName=$displayName, formattedAddress=$formattedAddress, location=$location)"
}
