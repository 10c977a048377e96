// Stand-in for play-services-maps' Polyline: a line on the stand-in GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model

class Polyline internal constructor(options: PolylineOptions, private val onRemove: (Polyline) -> Unit) {
    val points: List<LatLng> = options.points
    val color: Int = options.color
    var isRemoved = false
        private set

    fun remove() {
        if (isRemoved) return
        isRemoved = true
        onRemove(this)
    }
}
