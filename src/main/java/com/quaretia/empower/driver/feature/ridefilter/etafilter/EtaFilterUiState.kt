/*
 * Screen state: warning thresholds are required, while the original max ETA filter and saving
 * status default to null.
 */
package com.quaretia.empower.driver.feature.ridefilter.etafilter

import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.shared.model.LoadingState

data class EtaFilterUiState(
    val warningThresholds: EtaFilterWarningThresholds,
    val originalMaxEtaFilter: MaxEtaRideFilter? = null,
    val saving: LoadingState? = null,
)
