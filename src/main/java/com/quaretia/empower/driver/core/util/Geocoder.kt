/*
 * Wraps RxLocation geocoding to turn coordinates or an address string into one Address. Coordinate
 * lookups share a concurrent map keyed by "lat,lon" that holds the in-flight observable, so
 * callers asking for the same point reuse one request and its replayed result. The entry is
 * removed when the request finishes. Address-name lookups are not cached, and any error, including
 * an empty result list making it[0] throw, becomes an empty US-locale Address.
 */
package com.quaretia.empower.driver.core.util

import android.content.Context
import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.patloew.rxlocation.RxLocation
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.model.Location
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class Geocoder(context: Context) {

    private val rxLocation = RxLocation(context)
    private val requests = ConcurrentHashMap<String, Observable<Address>>()

    fun fromLocation(latLng: LatLng): Observable<Address> {
        val key = "${latLng.latitude},${latLng.longitude}"

        return when (requests[key]) {
            // retry(3) resubscribes up to three times on error. replay with autoConnect(1) starts
            // the request for the first subscriber and replays the Address to later ones.
            null -> rxLocation.geocoding()
                .fromLocation(Locale.US, latLng.latitude, latLng.longitude, 1)
                .applySchedulers()
                .doFinally { requests.remove(key) }
                .map { it[0] }
                .toObservable()
                .retry(3)
                .share()
                .replay()
                .autoConnect(1)
                .also { requests[key] = it }
            else -> requests[key]!!
        }
    }

    fun fromLocation(location: Location): Observable<Address> {
        val key = "${location.lat},${location.lon}"

        return when (requests[key]) {
            null -> rxLocation.geocoding()
                .fromLocation(Locale.US, location.lat, location.lon, 1)
                .applySchedulers()
                .doFinally { requests.remove(key) }
                .map { it[0] }
                .toObservable()
                .retry(3)
                .share()
                .replay()
                .autoConnect(1)
                .also { requests[key] = it }
            else -> requests[key]!!
        }
    }

    fun fromAddress(address: String): Single<Address> = rxLocation.geocoding()
        .fromLocationName(address, 1)
        .applySchedulers()
        .map { it[0] }
        .onErrorResumeNext { Single.just(Address(Locale.US)) }
}
