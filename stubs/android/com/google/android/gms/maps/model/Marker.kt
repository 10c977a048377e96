// Stand-in for play-services-maps' Marker: a marker on the stand-in GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model

class Marker internal constructor(options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    var position: LatLng = requireNotNull(options.position) { "MarkerOptions needs a position" }
    val icon: BitmapDescriptor? = options.icon
    val anchorU: Float = options.anchorU
    val anchorV: Float = options.anchorV
    var isRemoved = false
        private set

    fun remove() {
        if (isRemoved) return
        isRemoved = true
        onRemove(this)
    }
}
