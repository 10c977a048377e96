/*
 * Wraps the fused location client so the app can poll location and report on its state.
 * startPolling builds a high-accuracy request and registers the callback on the calling thread's
 * looper, then checks the device location settings. Each result goes through the callback: fixes
 * within 100 m go to the public location subject, every fix is saved to preferences, and every fix
 * joins a five-second window of recent fixes. getRecentLocationsHeader turns that window into
 * text, or falls back to the stored last location before any callback has arrived. A process
 * lifecycle observer added at construction tracks foreground and background status.
 */
package com.quaretia.empower.driver.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.shared.getLastKnownLocation
import com.quaretia.empower.shared.isLocationEnabled
import com.quaretia.empower.shared.model.LastKnownLocation
import com.quaretia.empower.shared.putLocation
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class LocationProvider(private val fusedLocationProviderClient: FusedLocationProviderClient,
                       private val context: Context,
                       private val preferences: SharedPreferences,
                       private val firebaseRemoteConfig: FirebaseRemoteConfig) {
    /**
     * Set only by startPolling; requestLocationUpdates reads it, so it must not run before
     * startPolling.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * Replays the latest accepted fix to new subscribers; only fixes with accuracy of 100 m or
     * less reach it.
     */
    val location = BehaviorSubject.create<Location>()
    /**
     * Stays empty until the first callback; afterwards it always holds at least the newest fix.
     */
    private val recentLocations = BehaviorSubject.create<List<Location>>()

    /**
     * Receives only settings failures that can be resolved; other failures are dropped.
     */
    private val locationNotFoundObservable = BehaviorSubject.create<ResolvableApiException>()
    /**
     * Can be null, in which case getLowPowerMode reports false.
     */
    private val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)

    private var lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
    /**
     * Reads FOREGROUND until the first pause event, even if the process started in the background.
     */
    private var applicationStatus = ApplicationStatus.FOREGROUND

    /**
     * The device's locale list as comma-separated language tags, e.g. "en-US,fr-FR".
     */
    private val localeString =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).toLanguageTags()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let { location ->
                Log.w(LOCATION_PROVIDER_TAG, "New location: $location")

                // Location.accuracy is an estimated radius in metres, so a fix with an estimate of
                // 150 m is left out of location but is still stored and windowed.
                if (location.accuracy <= 100) {
                    this@LocationProvider.location.onNext(location)
                }

                // Saves the fix whatever its accuracy. In the window below, the cutoff is strict:
                // a new fix at 10000 ms keeps one at 5001 ms and drops one at 5000 ms.
                preferences.edit { putLocation(location) }

                // Keep only the fixes from the last five seconds before this one
                recentLocations.onNext(
                    recentLocations.value.orEmpty()
                        .filter { it.time > location.time - TimeUnit.SECONDS.toMillis(5) } +
                            location
                )
            }

            super.onLocationResult(locationResult)
        }
    }

    init {
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                applicationStatus = ApplicationStatus.FOREGROUND
            }

            override fun onPause(owner: LifecycleOwner) {
                applicationStatus = ApplicationStatus.BACKGROUND
                super.onPause(owner)
            }
        }

        // Registers with the process-wide lifecycle, which LifecycleRegistry only allows from the
        // main thread, so construct this class there.
        lifecycle.addObserver(observer)
    }

    internal fun startPolling(frequency: Frequency) {
        // The base interval is always LOW's 5000 ms, while frequency sets the fastest allowed
        // interval, so HIGH allows updates as often as every 1000 ms.
        locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, Frequency.LOW.value)
            .setMinUpdateIntervalMillis(frequency.value)
            .setMaxUpdates(Int.MAX_VALUE)
            .build()

        requestLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Drops any earlier registration of this callback before it is requested again with the
        // new request.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)

        // On a thread with no looper, no updates are requested, but the settings check below still
        // runs.
        Looper.myLooper()?.let {
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, it)
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        // Asks that a resolution dialog be shown without a "never" option.
        builder.setAlwaysShow(true)

        val result = LocationServices.getSettingsClient(context)
            .checkLocationSettings(builder.build())

        result.addOnFailureListener {
            if (it is ResolvableApiException) {
                locationNotFoundObservable.onNext(it)
            }
        }
    }

    fun getLastLocation(): LastKnownLocation? = preferences.getLastKnownLocation(TimeUnit.SECONDS.toMillis(5))
    fun getRecentLocationsHeader(): String? {
        val recentLocations = recentLocations.value

        if (recentLocations != null) {
            // Each fix becomes "lat;lng;accuracy;time" and fixes are joined by commas, e.g. two
            // fixes give "40.1;-74.2;8.0;1000,40.1;-74.2;6.5;3000".
            return recentLocations.joinToString(separator = ",") { "${it.latitude};${it.longitude};${it.accuracy};${it.time}" }
        }

        val location = getLastLocation()

        if (location != null) {
            return "${location.latLng.latitude};${location.latLng.longitude};${location.accuracy};${location.timestamp}"
        }

        return null
    }

    fun getApplicationStatus() = applicationStatus

    fun getLowPowerMode(): Boolean {
        return powerManager?.isPowerSaveMode ?: false
    }

    fun getLanguages(): String {
        return localeString
    }

    /**
     * Coarse-only permission, or location switched off, gives false.
     */
    fun isPreciseLocationEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
            && context.isLocationEnabled()
    }

    fun maximumAccuracyRadius(): Double {
        // Remote Config returns 0.0 for an unset key, so an unset, zero or negative value falls
        // back to 100.0.
        return firebaseRemoteConfig.getDouble("android_max_geo_accuracy_radius").takeIf { it > 0 } ?: 100.0
    }

    /**
     * Values are in milliseconds.
     */
    enum class Frequency(val value: Long) {
        LOW(5000),
        HIGH(1000)
    }

    enum class ApplicationStatus {
        FOREGROUND, BACKGROUND
    }
}

private const val LOCATION_PROVIDER_TAG = "LocationProvider"
