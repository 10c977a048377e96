package com.quaretia.empower.driver.core.model

/**
 * Represents a payload carrying a destination filter.
 *
 * @property destinationFilter The favorite place to filter by, or null if no destination filter is applied.
 */
data class DestinationFilterPayload(
    val destinationFilter: FavoritePlace?
)
