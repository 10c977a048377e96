/*
 * Shows RideFiltersScreen in the IDE preview with a fixed state: the max ETA filter is enabled at
 * 15, chained rides are enabled, and the destination callback does nothing.
 */
package com.quaretia.empower.driver.feature.ridefilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter

@Composable
@Preview
internal fun RideFiltersScreenPreview() {
    // Loading, driverState and destinationFilter keep their null defaults here.
    RideFiltersScreen(
        uiState =
            RideFiltersUiState(
                maxEtaFilter =
                    MaxEtaRideFilter(
                        enabled = true,
                        maxEta = 15,
                    ),
                chainedRidesFilter = ChainedRidesFilter(enabled = true),
            ),
        onDestinationChanged = {},
    )
}
