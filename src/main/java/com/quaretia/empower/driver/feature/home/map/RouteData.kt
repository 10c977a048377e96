package com.quaretia.empower.driver.feature.home.map

import com.quaretia.empower.shared.model.Location

/**
 * Contains the information relevant to the parent activity
 * to render the data in the child view
 *
 * @property type describes the requested route and what should be shown
 * @param stops contain information about the position of the stop and time the driver to be there
 * @param route is the main route of the driver (e.g to rider pickup location)
 * @param additionalRoute is additional route to render(e.g to rider dropoff location)
 */
data class RouteData(
    val type: RouteType,
    val stops: List<StopData>,
    val route: List<Location>?,
    val additionalRoute: List<Location>?,
)
