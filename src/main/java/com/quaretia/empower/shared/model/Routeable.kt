/*
 * Contract for types exposing a route and an additional route, both nullable location lists.
 */
package com.quaretia.empower.shared.model

interface Routeable {
    val route: List<Location>?
    val additionalRoute: List<Location>?
}
