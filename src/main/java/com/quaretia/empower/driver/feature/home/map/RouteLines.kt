package com.quaretia.empower.driver.feature.home.map

import com.google.android.gms.maps.model.LatLng

/**
 * Wrapper class for the main and secondary routes for the [DrawableLinesView].
 *
 * @property mainRouteLine main route (e.g route to next stop)
 * @property additionalRouteLine secondary route (e.g route for rider after dropping the driver on the next stop)
 */
data class RouteLines(val mainRouteLine: List<LatLng>, val additionalRouteLine: List<LatLng>?)
