// Stand-in for play-services-maps' PolylineOptions: the points and colour of a line to add.
package com.google.android.gms.maps.model

import android.graphics.Color

class PolylineOptions {
    private val pointList = mutableListOf<LatLng>()
    val points: List<LatLng>
        get() = pointList.toList()
    var color: Int = Color.BLACK
        private set

    fun addAll(points: Iterable<LatLng>) = apply { pointList += points }

    fun color(color: Int) = apply { this.color = color }
}
