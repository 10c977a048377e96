// Stand-in for play-services-maps' CameraUpdateFactory: makes the camera moves the app asks for.
package com.google.android.gms.maps

import com.google.android.gms.maps.CameraUpdate.Companion.centerOf
import com.google.android.gms.maps.CameraUpdate.Companion.clampZoom
import com.google.android.gms.maps.CameraUpdate.Companion.mercatorX
import com.google.android.gms.maps.CameraUpdate.Companion.mercatorY
import com.google.android.gms.maps.CameraUpdate.Companion.zoomToFit
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate("newLatLngZoom($latLng, $zoom)") { current, _ ->
        current.copy(target = latLng, zoom = clampZoom(zoom))
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit with [padding] px on each side.
     * Throws IllegalStateException while the map view has no size (not laid out yet).
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate("newLatLngBounds($bounds, $padding)") { current, viewport ->
        check(viewport.width > 0 && viewport.height > 0) { "The map view has no size yet: lay it out before newLatLngBounds" }
        val sw = bounds.southwest
        val ne = bounds.northeast
        val zoomX = zoomToFit(mercatorX(ne.longitude) - mercatorX(sw.longitude), viewport.width - 2 * padding, viewport.density)
        val zoomY = zoomToFit(mercatorY(sw.latitude) - mercatorY(ne.latitude), viewport.height - 2 * padding, viewport.density)
        CameraPosition(
            centerOf(sw.longitude, ne.longitude, sw.latitude, ne.latitude),
            clampZoom(minOf(zoomX, zoomY)),
            current.tilt,
            current.bearing,
        )
    }
}
