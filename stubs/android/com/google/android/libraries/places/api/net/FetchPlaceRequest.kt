// Stand-in for the Places SDK's FetchPlaceRequest: which place, which of its fields, in which session.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor(
    val placeId: String,
    val placeFields: List<Place.Field>,
    val sessionToken: AutocompleteSessionToken?,
    val regionCode: String?,
) {
    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {
        private var sessionToken: AutocompleteSessionToken? = null
        private var regionCode: String? = null

        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = apply { this.sessionToken = sessionToken }

        fun setRegionCode(regionCode: String?) = apply { this.regionCode = regionCode }

        fun build() = FetchPlaceRequest(placeId, placeFields.toList(), sessionToken, regionCode)
    }

    /**
     * Unlike the SDK, there is no newInstance shortcut, so a request comes only from
     * builder(...).build().
     */
    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}
