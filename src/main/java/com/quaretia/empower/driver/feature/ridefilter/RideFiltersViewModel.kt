/*
 * Builds the ride-filter screen state by merging the driver's current state with three filter
 * values from the repository's state response into one read-only StateFlow. Loading is marked at
 * start, and each merged emission sets Success along with the latest values. Callers clear that
 * status with resetLoadingState.
 */
package com.quaretia.empower.driver.feature.ridefilter

import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.model.LoadingState
import com.quaretia.empower.shared.util.Quadruple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class RideFiltersViewModel(
    val driverRepository: DriverRepository,
    val context: EmpowerDriverApplication
) : DriverViewModel() {

    private val _uiState: MutableStateFlow<RideFiltersUiState> = MutableStateFlow(
        RideFiltersUiState()
    )
    val uiState: StateFlow<RideFiltersUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Stays Loading until both sources have emitted, because combine waits for a first
            // value from each.
            _uiState.update { it.copy(loading = LoadingState.Loading) }

            combine(
                driverRepository.state.asFlow().distinctUntilChanged(),
                driverRepository.stateResponse.asFlow().map {
                    // Triple uses structural equality, so distinctUntilChanged drops responses
                    // whose three filters are unchanged even when other response fields differ.
                    Triple(
                        it.destinationFilter,
                        it.maxEtaRideFilter,
                        it.chainedRidesFilter
                    )
                }.distinctUntilChanged()
            ) { driverState, filter ->
                Quadruple(
                    driverState,
                    filter.first,
                    filter.second,
                    filter.third
                )
            }.collect {
                    (driverState, destinationFilter, maxEtaRideFilter, chainedRidesFilter) ->
                _uiState.update {
                    // Every emission sets Success again, so a status cleared by resetLoadingState
                    // comes back on the next change.
                    it.copy(
                        loading = LoadingState.Success,
                        driverState = driverState,
                        destinationFilter = destinationFilter,
                        maxEtaFilter = maxEtaRideFilter,
                        chainedRidesFilter = chainedRidesFilter
                    ) }
            }
        }
    }

    fun resetLoadingState() {
        _uiState.update { it.copy(loading = null) }
    }
}
