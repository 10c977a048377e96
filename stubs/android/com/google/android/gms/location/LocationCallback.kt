// Stand-in for play-services-location's LocationCallback: receives the fixes of a location subscription.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
