/*
 * Holds one immutable snapshot of the filter screen's state. Every field defaults to null, so an
 * instance built with no arguments is a valid initial state.
 */
package com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter

import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.shared.model.LoadingState

data class ChainedRidesFilterUiState(
  val driverState: DriverState? = null,

  val originalChainedRidesFilter: ChainedRidesFilter? = null,

  val saving: LoadingState? = null,
)
