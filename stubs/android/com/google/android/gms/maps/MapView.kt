// Stand-in for play-services-maps' MapView: a FrameLayout (inflatable from XML with android: attributes)
// that hands out one stand-in GoogleMap after onCreate and draws its polylines and markers on a plain
// background, projected with Web Mercator around the camera.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.model.LatLng

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val handler = Handler(Looper.getMainLooper())
    private val waiting = mutableListOf<OnMapReadyCallback>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** The map, once onCreate has run. */
    var map: GoogleMap? = null
        private set

    /** Where the owner's lifecycle calls have brought the view. */
    var state: Lifecycle.State = Lifecycle.State.INITIALIZED
        private set

    /** How many times onLowMemory was called. */
    var lowMemoryCalls = 0
        private set

    init {
        setWillNotDraw(false)
        if (background == null) setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE3))
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // savedInstanceState is ignored, so unlike the real MapView no camera or map state is
        // restored from it.
        if (map == null) map = GoogleMap(this)
        state = Lifecycle.State.CREATED
        waiting.toList().also { waiting.clear() }.forEach(::deliver)
        if (isLaidOut && width > 0 && height > 0) handler.post { map?.onViewLoaded() }
    }

    fun onStart() {
        state = Lifecycle.State.STARTED
    }

    fun onResume() {
        state = Lifecycle.State.RESUMED
    }

    fun onPause() {
        state = Lifecycle.State.STARTED
    }

    fun onStop() {
        state = Lifecycle.State.CREATED
    }

    fun onDestroy() {
        state = Lifecycle.State.DESTROYED
        waiting.clear()
        handler.removeCallbacksAndMessages(null)
    }

    fun onLowMemory() {
        // Nothing is freed here; the call is only counted.
        lowMemoryCalls++
    }

    /** Hands the map to [callback] on the main thread, after onCreate. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (map == null) waiting += callback else deliver(callback)
    }

    private fun deliver(callback: OnMapReadyCallback) {
        handler.post { map?.takeIf { state != Lifecycle.State.DESTROYED }?.let(callback::onMapReady) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val map = map ?: return
        if (!map.isLoaded && width > 0 && height > 0) handler.post { map.onViewLoaded() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val map = map ?: return
        for (polyline in map.polylines) {
            val path = Path()
            polyline.points.forEachIndexed { i, point ->
                val (x, y) = project(map, point)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            linePaint.color = polyline.color
            canvas.drawPath(path, linePaint)
        }
        for (marker in map.markers) {
            // A marker without an icon is not drawn, where the real map shows its default pin.
            val bitmap = marker.icon?.bitmap ?: continue
            val (x, y) = project(map, marker.position)
            canvas.drawBitmap(bitmap, x - marker.anchorU * bitmap.width, y - marker.anchorV * bitmap.height, bitmapPaint)
        }
    }

    /** Screen position of [point] in px: the camera target sits in the middle of the padded area. */
    private fun project(map: GoogleMap, point: LatLng): Pair<Float, Float> {
        val camera = map.cameraPosition
        val world = CameraUpdate.worldSizePx(camera.zoom, resources.displayMetrics.density)
        val centerX = (map.padding.left + width - map.padding.right) / 2.0
        val centerY = (map.padding.top + height - map.padding.bottom) / 2.0
        val x = centerX + (CameraUpdate.mercatorX(point.longitude) - CameraUpdate.mercatorX(camera.target.longitude)) * world
        val y = centerY + (CameraUpdate.mercatorY(point.latitude) - CameraUpdate.mercatorY(camera.target.latitude)) * world
        return x.toFloat() to y.toFloat()
    }
}
