/*
 * Models what a user can pick as a place: a searched place, a saved favorite, the current
 * location, a request to set a pin, or a chosen pin. getTitle turns any of these into display
 * text, using string resources for the two cases that carry no data.
 */
package com.quaretia.empower.driver.core.model

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string

sealed class PlaceSelection {
    data class Place(
        val placeId: String,
        val address: String,
        val subtitle: String
    ) : PlaceSelection()

    data class Favorite(
        val alias: String,
        val address: String,
        val latLng: LatLng
    ) : PlaceSelection()

    object Current : PlaceSelection()
    object SetPin : PlaceSelection()
    data class SelectedPin(val place: com.quaretia.empower.shared.model.Place) : PlaceSelection()

    /**
     * The when covers every sealed subclass, so adding a subclass requires a new branch here.
     */
    fun getTitle(context: Context): String =
        when (this) {
            is Place -> address
            is Favorite -> alias
            is Current -> context.string(R.string.current_location)
            is SetPin -> context.string(R.string.set_on_map)
            is SelectedPin -> place.name
        }
}
