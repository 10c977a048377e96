package com.quaretia.empower.driver.feature.home.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.location.LocationProvider
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.RideAlert
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.LastKnownLocation
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.Ride
import com.quaretia.empower.shared.model.RideChangeStatus
import com.quaretia.empower.shared.model.StopInfo
import com.quaretia.empower.shared.model.latLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

/**
 * Feeds the Home map: the driver's location, and the route and stops of the current trip screen.
 */
class MapViewModel(
    private val driverRepository: DriverRepository,
    private val locationProvider: LocationProvider,
) : DriverViewModel() {

    private val _location = MutableLiveData<Location>()
    private val _route = MutableLiveData<RouteData?>()
    private val _routeLines = MutableLiveData<RouteLines?>()

    /**
     * Latest device fix.
     */
    val location: LiveData<Location> = _location

    /**
     * Route and stops to show; null when the current state shows none (idle, waiting for a ride).
     */
    val route: LiveData<RouteData?> = _route

    /**
     * The polylines of [route]; null when there is no route line to draw.
     */
    val routeLines: LiveData<RouteLines?> = _routeLines

    /**
     * The last stored fix, if it is recent enough to center the map on.
     */
    val lastLocation: LastKnownLocation?
        get() = locationProvider.getLastLocation()

    /**
     * Where the map starts, zoomed out, when no location is known: the middle of the contiguous
     * United States.
     */
    val defaultMapLocation = LatLng(39.8283, -98.5795)

    init {
        locationProvider.location
            .subscribe({ _location.postValue(it) }, { it.log() })
            .also { safeSubscribe(it) }

        // combineLatest emits only after state, ride and alert have each emitted once; then it
        // emits on any change.
        Observables.combineLatest(
            driverRepository.state,
            driverRepository.ride,
            driverRepository.rideAlert,
        )
            .map { (state, ride, rideAlert) -> Optional(routeFor(state, ride.data, rideAlert.data)) }
            // Polling re-emits the same ride; the markers and lines are redrawn only on a change.
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (routeData) ->
                // The route is set first: the route lines observer reads its stops for the bounds.
                _route.value = routeData
                // No main route means no lines at all, even when an additional route exists.
                _routeLines.value = routeData?.route?.let { route ->
                    RouteLines(route.map { it.latLng }, routeData.additionalRoute?.map { it.latLng })
                }
            }, { it.log() })
            .also { safeSubscribe(it) }
    }

    private fun routeFor(state: DriverState, ride: Ride?, rideAlert: RideAlert?): RouteData? {
        return when (state) {
            // Alert states use the alert's stops, even with a passenger on board. A missing alert
            // shows no route.
            DriverState.RIDE_ALERT, DriverState.WITH_PASSENGER_RIDE_ALERT -> rideAlert?.let {
                RouteData(RouteType.RIDE_ALERT, it.stops.map(::toStopData), it.route, it.additionalRoute)
            }
            DriverState.RIDE_ACCEPTED, DriverState.RIDEACCEPTED_EARLYARRIVAL, DriverState.ARRIVED,
            DriverState.WITH_PASSENGER -> ride?.let { rideRoute(state, it) }
            else -> null
        }
    }

    private fun rideRoute(state: DriverState, ride: Ride): RouteData {
        val rideChange = ride.rideChange
        // An accepted ride change replaces the ride's route in every ride state and draws no
        // additional route.
        if (rideChange?.status == RideChangeStatus.RiderAccepted) {
            return RouteData(RouteType.RIDE_CHANGE_ALERT, rideChange.stops.map(::toStopData), rideChange.route, null)
        }
        if (state == DriverState.WITH_PASSENGER) {
            // The map skips the first stop (the pickup) and marks the ones after it.
            return RouteData(RouteType.NEXT_STOP, ride.stops.map(::toStopData), ride.route, ride.additionalRoute)
        }
        // Before pickup the route ends at the pickup, the last of the two stops; the first is
        // where the route starts, which the map does not mark.
        val pickup = toStopData(ride.pickup)
        // The start falls back from the route's first point to the last stored fix, then to the
        // pickup itself.
        val start = ride.route?.firstOrNull()?.latLng ?: lastLocation?.latLng ?: pickup.latLng
        return RouteData(RouteType.PICKUP, listOf(StopData(start), pickup), ride.route, ride.additionalRoute)
    }

    private fun toStopData(stop: StopInfo) = StopData(stop.place.latLng, stop.eta)
}
