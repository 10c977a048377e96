package com.quaretia.empower.driver.feature.home.map

/**
 * Indicate what date we are showing when the map is zoomed out
 */
enum class RouteType {
    /**
     * Each value picks which route and stops the zoomed-out map shows.
     */
    RIDE_ALERT, RIDE_CHANGE_ALERT, PICKUP, NEXT_STOP
}
