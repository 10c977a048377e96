/*
 * Holds the disabling progress of three ride filters and condenses it into one busy flag and a
 * single error.
 */
package com.quaretia.empower.driver.feature.home

import com.quaretia.empower.shared.model.LoadingState

data class RideFiltersDisablingState(
    val destinationFilter: LoadingState? = null,
    val etaFilter: LoadingState? = null,
    val chainedRidesFilter: LoadingState? = null,
) {
    val anyFilterDisabling: Boolean
        get() = destinationFilter is LoadingState.Loading ||
                etaFilter is LoadingState.Loading ||
                chainedRidesFilter is LoadingState.Loading

    /**
     * Priority is destination, then ETA, then chained rides, so only the first error found is
     * returned.
     */
    val anyDisablingError: LoadingState.Error?
        get() = (destinationFilter as? LoadingState.Error)
            ?: (etaFilter as? LoadingState.Error)
                ?: (chainedRidesFilter as? LoadingState.Error)
}
