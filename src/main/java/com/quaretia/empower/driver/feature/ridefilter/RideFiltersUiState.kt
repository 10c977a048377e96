/*
 * Holds the state the ride filters screen draws, which is loading status, driver state,
 * destination and the two ride filters.
 */
package com.quaretia.empower.driver.feature.ridefilter

import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.FavoritePlace
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.shared.model.LoadingState

/**
 * Every field defaults to null, so RideFiltersUiState() is a valid empty state, and copy can
 * change single fields.
 */
data class RideFiltersUiState(
    val loading: LoadingState? = null,
    val driverState: DriverState? = null,
    val destinationFilter: FavoritePlace? = null,
    // ride filters
    val maxEtaFilter: MaxEtaRideFilter? = null,
    val chainedRidesFilter: ChainedRidesFilter? = null,
)
