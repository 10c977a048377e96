// Stand-in for play-services-maps' GoogleMap: draws nothing from Google's servers; it keeps the camera,
// padding, style, markers and polylines the app sets, for MapView to draw and for a run to read.
package com.google.android.gms.maps

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val view: MapView) {
    private val handler = Handler(Looper.getMainLooper())
    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()
    private var pendingAnimation: Animation? = null
    private var onMapLoadedCallback: OnMapLoadedCallback? = null
    private var onCameraMoveStartedListener: OnCameraMoveStartedListener? = null
    internal var isLoaded = false
        private set

    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), CameraUpdate.MIN_ZOOM)
        private set
    var mapStyle: MapStyleOptions? = null
        private set

    /** Left, top, right and bottom padding in px. */
    val padding = Rect()
    val markers: List<Marker>
        get() = markerList.toList()
    val polylines: List<Polyline>
        get() = polylineList.toList()

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding.set(left, top, right, bottom)
        view.invalidate()
    }

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        mapStyle = style
        view.invalidate()
        return true
    }

    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        onMapLoadedCallback = callback
        if (callback != null && isLoaded) handler.post { if (onMapLoadedCallback === callback) callback.onMapLoaded() }
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        onCameraMoveStartedListener = listener
    }

    fun moveCamera(update: CameraUpdate) {
        val target = resolve(update)
        stopAnimation()
        onCameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        setCamera(target)
    }

    /**
     * The camera reaches the target on the next pass of the main looper, then [callback] gets
     * onFinish; a stopAnimation or another move before that cancels it (onCancel).
     */
    @JvmOverloads
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback? = null) {
        val target = resolve(update)
        stopAnimation()
        onCameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        val animation = Animation(target, callback)
        pendingAnimation = animation
        handler.post(animation)
    }

    fun stopAnimation() {
        val animation = pendingAnimation ?: return
        pendingAnimation = null
        handler.removeCallbacks(animation)
        animation.callback?.onCancel()
    }

    /** For a run or test: the user drags the map to where [update] leads. */
    fun moveCameraByGesture(update: CameraUpdate) {
        val target = resolve(update)
        stopAnimation()
        onCameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE)
        setCamera(target)
    }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options) { markerList.remove(it); view.invalidate() }
        markerList += marker
        view.invalidate()
        return marker
    }

    fun addPolyline(options: PolylineOptions): Polyline {
        val polyline = Polyline(options) { polylineList.remove(it); view.invalidate() }
        polylineList += polyline
        view.invalidate()
        return polyline
    }

    internal fun viewport(): CameraUpdate.Viewport = CameraUpdate.Viewport(
        view.width - padding.left - padding.right,
        view.height - padding.top - padding.bottom,
        view.resources.displayMetrics.density,
    ).let { if (view.width == 0 || view.height == 0) CameraUpdate.Viewport(0, 0, it.density) else it }

    internal fun onViewLoaded() {
        if (isLoaded) return
        isLoaded = true
        onMapLoadedCallback?.onMapLoaded()
    }

    private fun resolve(update: CameraUpdate) = update.resolve(cameraPosition, viewport())

    private fun setCamera(position: CameraPosition) {
        cameraPosition = position
        view.invalidate()
    }

    private inner class Animation(val target: CameraPosition, val callback: CancelableCallback?) : Runnable {
        override fun run() {
            if (pendingAnimation !== this) return
            pendingAnimation = null
            setCamera(target)
            callback?.onFinish()
        }
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }
}
