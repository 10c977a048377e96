// Stand-in for play-services-location's LocationSettingsResponse: a passed settings check, with the
// state of the GPS provider it found.
package com.google.android.gms.location

class LocationSettingsResponse internal constructor(
    val request: LocationSettingsRequest,
    val isGpsPresent: Boolean,
    val isGpsUsable: Boolean,
)
