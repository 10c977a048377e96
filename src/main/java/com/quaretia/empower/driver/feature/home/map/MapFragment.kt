/*
 * Hosts a Google MapView that shows the driver's position, markers for the current route's stops
 * and the route polylines, and moves the camera either to the driver or to fit the whole route.
 * Once the map is ready it sets up the UI, centers on the last known location, shows the
 * my-location layer if permitted and follows padding changes; once the map has loaded it observes
 * location, route and routeLines from MapViewModel. The routeLines observer sets bounds, which
 * decides whether updateCamera fits the route or zooms to the driver. isCameraTracking is cleared
 * by user gestures and set again by new route lines or onMyLocationPressed, while animating allows
 * only one updateCamera animation at a time until mapAnimationCallback resets it. The lifecycle
 * overrides pass each event on to the MapView.
 */
package com.quaretia.empower.driver.feature.home.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentMapBinding
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.minutesFromNow
import com.quaretia.empower.shared.toLatLng
import io.reactivex.BackpressureStrategy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapFragment : DriverBindingFragment<FragmentMapBinding>() {

    private val model: MapViewModel by viewModel()
    private val mapCoordinator: MapCoordinator by inject()
    /**
     * Area covering the route lines and stops; while null, updateCamera zooms to the driver
     * instead of fitting a route. It is reset to null when the route is null or building it fails.
     */
    private var bounds: LatLngBounds? = null

    /**
     * Assigned only inside the getMapAsync callback, so methods that can run earlier check
     * isInitialized first.
     */
    private lateinit var map: GoogleMap

    /**
     * When false, location updates leave the camera alone.
     */
    private var isCameraTracking = true
    /**
     * True while a camera animation started through updateCamera is in flight; updateCamera does
     * nothing until mapAnimationCallback clears it.
     */
    private var animating = false

    /**
     * Markers for the current route; all are removed and the list cleared on each route emission.
     */
    private val stopMarkers = mutableListOf<Marker?>()
    private var extraRouteLine: Polyline? = null
    private var destinationRouteLine: Polyline? = null

    /**
     * Shared by every camera animation here; both outcomes clear animating so the next
     * updateCamera can run.
     */
    private val mapAnimationCallback = object :
        GoogleMap.CancelableCallback {
        override fun onFinish() {
            animating = false
            // Reapplies padding after the animation: 20 at the sides, 110 on top, and 80 plus the
            // coordinator's bottom padding (200 gives 280), the same formula as
            // observePaddingChanges.
            mapCoordinator.bottomPadding.value?.let { bottomPadding ->
                map.setPadding(20, 110, 20, 80 + bottomPadding.toInt())
            }
        }

        override fun onCancel() {
            animating = false
        }
    }

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMapBinding.inflate(inflater, container, false)

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A MapView must receive onCreate before getMapAsync; the later lifecycle events are
        // passed on in the Utils region.
        binding.mapView.onCreate(savedInstanceState)

        binding.mapView.getMapAsync { googleMap ->
            map = googleMap

            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isTiltGesturesEnabled = false
            map.uiSettings.isRotateGesturesEnabled = false
            map.uiSettings.isIndoorLevelPickerEnabled = false
            map.uiSettings.isMapToolbarEnabled = false

            // If the fragment has no context by the time the map is ready, setup is skipped, but
            // the style is still applied.
            if (context != null) {
                centerCameraOnLastLocation()
                displayDriverLocation()
                observePaddingChanges()
                // Observers start only after the map has loaded, so bounds-based camera updates
                // run on a laid-out map; any exception while registering them is swallowed.
                map.setOnMapLoadedCallback {
                    try {
                        loadMapObservables()
                    } catch (e: Exception) {
                    }
                }

                // Only user gestures stop tracking; animations the code starts itself do not.
                map.setOnCameraMoveStartedListener { reason ->
                    if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                        isCameraTracking = false
                    }
                }
            }

            updateMapStyle()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateMapStyle()
    }

    /**
     * Night mode loads the dark raw style; any other mode passes null, which restores the default
     * style. It does nothing before the map is assigned.
     */
    private fun updateMapStyle() {
        if (!this::map.isInitialized) return
        val uiModeFlags = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        val mapStyle = when (uiModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style_dark)
            else -> null
        }
        map.setMapStyle(mapStyle)
    }

    private fun observePaddingChanges() {
        // LATEST keeps only the newest padding value if the subscriber falls behind.
        safeSubscribe(mapCoordinator.bottomPadding.toFlowable(BackpressureStrategy.LATEST).subscribe {
            if (!this::map.isInitialized) return@subscribe
            map.setPadding(20, 110, 20, it.toInt() + 80)
        })
    }

    /**
     * Enables the location layer if it is still off, turns tracking back on and forces a camera
     * update even if tracking was off; it is still skipped while an animation runs.
     */
    fun onMyLocationPressed() {
        if (!this::map.isInitialized) return
        if (!map.isMyLocationEnabled) displayDriverLocation()
        isCameraTracking = true
        updateCamera(isForced = true)
    }

    @SuppressLint("MissingPermission")
    private fun displayDriverLocation() {
        // Returns when the host activity exists and is finishing.
        if (activity != null && activity?.isFinishing != false) return
        // The layer is on only with fine location permission; otherwise it is set off.
        map.isMyLocationEnabled = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Jumps without animation to zoom 15 on the last known location, or to zoom 5 on the model's
     * default location; an IllegalStateException is logged, not rethrown.
     */
    private fun centerCameraOnLastLocation() {
        try {
            val cameraUpdate =
                model.lastLocation?.latLng?.let { CameraUpdateFactory.newLatLngZoom(it, 15f) }
                    ?: CameraUpdateFactory.newLatLngZoom(model.defaultMapLocation, 5f)
            map.moveCamera(cameraUpdate)
        } catch (ex: IllegalStateException) {
            log(ex)
        }
    }

    @SuppressLint("MissingPermission")
    private fun loadMapObservables() {
        // Each location emission asks for a camera move; updateCamera decides from tracking and
        // animating whether one happens.
        model.location.observe(viewLifecycleOwner) {
            updateCamera()
        }

        // Old markers are cleared first, so they never build up across emissions; a null route
        // also clears bounds, so the camera goes back to following the driver.
        model.route.observe(viewLifecycleOwner) {
            stopMarkers.forEach { it?.remove() }
            stopMarkers.clear()
            if (it == null) {
                bounds = null
                return@observe
            }
            when (it.type) {
                // Alert routes mark every stop, the first as pickup: with 2 stops, Pickup then
                // Dropoff; with 3 stops, Pickup, Stop "1", Stop "2".
                RouteType.RIDE_ALERT, RouteType.RIDE_CHANGE_ALERT -> {
                    it.stops.forEachIndexed { index, stop ->
                        val iconFactory = IconGenerator(context)
                        val marker = StopMarker(requireContext())

                        // ETA of the previous stop; null for the first stop.
                        val lastEta = it.stops.getOrNull(index - 1)?.eta

                        val markerType = when {
                            index == 0 -> MarkerType.Pickup
                            index == it.stops.lastIndex && it.stops.size == 2 -> MarkerType.Dropoff
                            else -> MarkerType.Stop((index).toString())
                        }

                        // Shows the leg time, this stop's minutes from now minus the previous
                        // stop's: an ETA 12 minutes out after a stop 5 minutes out gives 7.
                        // Without a previous ETA the full minutes are used, and the last argument
                        // says whether a previous ETA existed.
                        marker.setData(
                            markerType,
                            stop.eta?.let { eta -> eta.minutesFromNow() - (lastEta?.minutesFromNow() ?: 0) },
                            lastEta != null,
                        )

                        // The StopMarker view is rendered to a bitmap on a transparent background,
                        // so only the view's own drawing shows.
                        iconFactory.setContentView(marker)
                        iconFactory.background = ColorDrawable(Color.TRANSPARENT)
                        val iconBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())

                        // Markers without an ETA sit with their bottom center on the stop; markers
                        // with one are centered on it.
                        val mapMarker = map.addMarker(
                            MarkerOptions()
                                .icon(iconBitmapDescriptor)
                                .position(stop.latLng)
                                .anchor(
                                    0.5f,
                                    if (stop.eta == null) {
                                        1f
                                    } else {
                                        0.5f
                                    },
                                ),
                        )
                        stopMarkers.add(mapMarker)
                    }
                }
                else -> {
                    // Other route types give the first stop no marker. The last stop is Pickup on
                    // PICKUP routes, which takes precedence, and Dropoff when there are exactly
                    // two stops; any other stop is numbered by its index.
                    it.stops.forEachIndexed { index, stop ->
                        if (index > 0) {
                            val iconFactory = IconGenerator(context)
                            val marker = StopMarker(requireContext())

                            val lastEta = if (index > 0) it.stops[index - 1].eta else null

                            val markerType = when {
                                index == it.stops.lastIndex && it.type == RouteType.PICKUP -> MarkerType.Pickup
                                index == it.stops.lastIndex && it.stops.size == 2 -> MarkerType.Dropoff
                                else -> MarkerType.Stop((index).toString())
                            }

                            marker.setData(
                                markerType,
                                stop.eta?.let { eta -> eta.minutesFromNow() - (lastEta?.minutesFromNow() ?: 0) },
                                lastEta != null,
                            )

                            iconFactory.setContentView(marker)
                            iconFactory.background = ColorDrawable(Color.TRANSPARENT)
                            val iconBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())

                            val mapMarker = map.addMarker(
                                MarkerOptions()
                                    .icon(iconBitmapDescriptor)
                                    .position(stop.latLng)
                                    .anchor(
                                        0.5f,
                                        if (stop.eta == null) {
                                            1f
                                        } else {
                                            0.5f
                                        },
                                    ),
                            )
                            stopMarkers.add(mapMarker)
                        }
                    }
                }
            }
        }

        // Previous polylines are removed before drawing, so a null value leaves no route lines on
        // the map.
        model.routeLines.observe(viewLifecycleOwner) { routeLines ->
            destinationRouteLine?.remove()
            extraRouteLine?.remove()
            if (routeLines == null) return@observe

            // The bounds take in the main line, the additional line and every stop of the current
            // route.
            val boundsBuilder = LatLngBounds.builder()

            routeLines.mainRouteLine.forEach(boundsBuilder::include)

            routeLines.additionalRouteLine?.let {
                val polylineOptions = PolylineOptions()
                    .addAll(it)
                    .color(ContextCompat.getColor(requireContext(), R.color.mapRoute))
                it.forEach(boundsBuilder::include)
                extraRouteLine = map.addPolyline(polylineOptions)
            }

            val polylineOptions = PolylineOptions()
                .addAll(routeLines.mainRouteLine)
                .color(ContextCompat.getColor(requireContext(), R.color.textPurpleLight))
            destinationRouteLine = map.addPolyline(polylineOptions)

            // build throws when no point was included; the catch resets bounds to null so the
            // camera follows the driver.
            try {
                model.route.value?.stops?.forEach {
                    boundsBuilder.include(it.latLng)
                }
                bounds = boundsBuilder.build()
                // A new route turns tracking back on and stops the running animation. The fit is
                // posted to run later, with 60 px padding, against 100 in updateCamera.
                isCameraTracking = true
                map.stopAnimation()
                safePost {
                    bounds?.let {
                        map.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                it,
                                60,
                            ),
                            mapAnimationCallback,
                        )
                    }
                }
            } catch (e: Exception) {
                bounds = null
            }
        }
    }

    /**
     * Skips when tracking is off unless forced, and always while an animation runs. With bounds it
     * fits the route; without them it zooms to 15 on the latest location.
     */
    private fun updateCamera(isForced: Boolean = false) {
        if (!isCameraTracking && !isForced) return
        if (animating) return
        animating = true
        if (bounds == null) {
            val location = model.location.value
            if (location != null) {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        location.toLatLng(),
                        15f,
                    ),
                    mapAnimationCallback,
                )
            } else {
                // No animation started, so no callback will clear the flag; without this,
                // updateCamera would stay blocked.
                animating = false
            }
            return
        }
        bounds?.let {
            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    it,
                    100,
                ),
                mapAnimationCallback,
            )
        }
    }

    // region Utils

    override fun onResume() {
        super.onResume()
        // The MapView needs each host lifecycle event passed on to it.
        checkBinding { binding.mapView.onResume() }
    }

    override fun onPause() {
        super.onPause()
        checkBinding { binding.mapView.onPause() }
    }

    override fun onStart() {
        super.onStart()
        checkBinding { binding.mapView.onStart() }
    }

    override fun onStop() {
        super.onStop()
        checkBinding { binding.mapView.onStop() }
    }

    override fun onDestroy() {
        // The MapView is destroyed before the fragment's own onDestroy runs.
        checkBinding { binding.mapView?.onDestroy() }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Passes the low-memory signal to the MapView.
        checkBinding { binding.mapView.onLowMemory() }
    }
    // endregion
}
