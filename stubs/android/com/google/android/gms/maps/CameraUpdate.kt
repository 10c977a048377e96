// Stand-in for play-services-maps' CameraUpdate: a camera move, worked out against the map's current
// camera and its visible area (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.sinh
import kotlin.math.tan

class CameraUpdate internal constructor(
    private val description: String,
    private val transform: (current: CameraPosition, viewport: Viewport) -> CameraPosition,
) {
    internal fun resolve(current: CameraPosition, viewport: Viewport) = transform(current, viewport)

    override fun toString() = "CameraUpdate($description)"

    /** The part of the map view left after the map's padding, in pixels. */
    internal class Viewport(val width: Int, val height: Int, val density: Float)

    internal companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        private const val MAX_LATITUDE = 85.05112878

        /** 0..1 from west to east. */
        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        /** 0..1 from north to south. */
        fun mercatorY(latitude: Double): Double {
            val phi = Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
            return (1.0 - ln(tan(phi) + 1.0 / cos(phi)) / PI) / 2.0
        }

        fun latitudeOf(mercatorY: Double) = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * mercatorY))))

        fun worldSizePx(zoom: Float, density: Float) = 256.0 * density * Math.pow(2.0, zoom.toDouble())

        fun clampZoom(zoom: Float) = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)

        fun zoomToFit(span: Double, px: Int, density: Float): Float =
            if (span <= 0.0) MAX_ZOOM else log2(px.coerceAtLeast(1) / (256.0 * density * span)).toFloat()

        fun centerOf(west: Double, east: Double, south: Double, north: Double): LatLng {
            val y = (mercatorY(south) + mercatorY(north)) / 2
            return LatLng(latitudeOf(y), (west + east) / 2)
        }
    }
}
