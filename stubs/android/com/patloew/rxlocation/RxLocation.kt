// Stand-in for com.patloew.rxlocation's RxLocation (which wraps Google Play services): only geocoding(),
// answered by android.location.Geocoder.
package com.patloew.rxlocation

import android.content.Context
import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import java.io.IOException
import java.util.Locale

class RxLocation(context: Context) {
    private val geocoding = Geocoding(context.applicationContext ?: context)

    fun geocoding() = geocoding

    class Geocoding internal constructor(private val context: Context) {
        /** Addresses near the point, at most [maxResults]; the list may be empty. */
        fun fromLocation(locale: Locale, latitude: Double, longitude: Double, maxResults: Int): Single<List<Address>> =
            Single.fromCallable {
                @Suppress("DEPRECATION")
                geocoder(locale).getFromLocation(latitude, longitude, maxResults).orEmpty()
            }

        /** Addresses matching the name, at most [maxResults]; the list may be empty. */
        fun fromLocationName(locationName: String, maxResults: Int): Single<List<Address>> =
            Single.fromCallable {
                @Suppress("DEPRECATION")
                geocoder(Locale.getDefault()).getFromLocationName(locationName, maxResults).orEmpty()
            }

        private fun geocoder(locale: Locale): Geocoder {
            if (!Geocoder.isPresent()) throw IOException("No geocoder present")
            return Geocoder(context, locale)
        }
    }
}
