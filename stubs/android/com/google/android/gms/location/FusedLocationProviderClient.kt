// Stand-in for play-services-location's FusedLocationProviderClient: delivers the fixes that
// android.location.LocationManager's GPS provider reports (in a test: ShadowLocationManager), at the
// requested interval, to LocationCallbacks.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(context: Context) {
    private val locationManager =
        (context.applicationContext ?: context).getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /**
     * Registers with the GPS provider at the request's interval; the last known GPS fix, if any,
     * is delivered first. Updates stop after the request's maxUpdates.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        synchronized(listeners) {
            listeners.remove(callback)?.let(locationManager::removeUpdates)
            val listener = object : LocationListener {
                private var delivered = 0

                override fun onLocationChanged(location: Location) {
                    if (delivered >= request.maxUpdates) return
                    delivered++
                    if (delivered >= request.maxUpdates) removeLocationUpdates(callback)
                    callback.onLocationResult(LocationResult(listOf(location)))
                }
            }
            listeners[callback] = listener
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, looper
            )
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { last ->
                android.os.Handler(looper).post {
                    if (synchronized(listeners) { listeners[callback] === listener }) listener.onLocationChanged(last)
                }
            }
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        synchronized(listeners) {
            listeners.remove(callback)?.let(locationManager::removeUpdates)
        }
        return Tasks.forResult(null)
    }
}
