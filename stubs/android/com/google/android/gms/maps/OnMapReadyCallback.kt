// Stand-in for play-services-maps' OnMapReadyCallback: receives the GoogleMap of a MapView.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
