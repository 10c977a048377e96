/*
 * Holds the ride filters the driver has set, plus an optional colored warning text shown for the
 * ETA filter.
 */
package com.quaretia.empower.driver.feature.home

import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.FavoritePlace
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.driver.feature.ridefilter.etafilter.ColoredStringRes

/**
 * Every field defaults to null, so RideFilters() means no filter and no warning.
 */
data class RideFilters(
    val destinationFilter: FavoritePlace? = null,
    val etaFilter: MaxEtaRideFilter? = null,
    val etaFilterWarningText: ColoredStringRes? = null,
    val chainedRidesFilter: ChainedRidesFilter? = null,
)
