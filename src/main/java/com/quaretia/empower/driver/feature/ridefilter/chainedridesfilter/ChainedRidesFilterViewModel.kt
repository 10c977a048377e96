/*
 * Keeps the UI state for editing the chained-rides filter. On creation it merges the repository's
 * driver state with the filter taken from its state response, and writes both into the UI state
 * whenever either changes. Saving sends the chosen filter as a settings update. It moves the
 * saving field to Loading, then to Success or Error, and resetSavingState sets it back to null.
 */
package com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter

import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class ChainedRidesFilterViewModel(
    val driverRepository: DriverRepository
) : DriverViewModel() {

    /**
     * The collector copies only driverState and originalChainedRidesFilter, so a saving value set
     * by saveChainedRidesFilter survives later repository updates.
     */
    private val _uiState = MutableStateFlow(ChainedRidesFilterUiState())
    val uiState: StateFlow<ChainedRidesFilterUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine emits nothing until both sources have emitted once; after that, a change in
            // either one emits the pair again with the other's latest value.
            combine(
                driverRepository.state.asFlow().distinctUntilChanged(),
                driverRepository.stateResponse.asFlow().map { it.chainedRidesFilter }
                    .distinctUntilChanged()
            ) { state, chainedRidesFilter -> state to chainedRidesFilter }
                .collect { (state, chainedRidesFilter) ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            driverState = state,
                            originalChainedRidesFilter = chainedRidesFilter
                        )
                    }
                }
        }
    }

    fun saveChainedRidesFilter(chainedRidesFilter: ChainedRidesFilter) {
        // Loading is set before the coroutine starts, so the state shows the save in progress
        // right away.
        _uiState.update { currentState ->
            currentState.copy(
                saving = LoadingState.Loading
            )
        }
        viewModelScope.launch {
            try {
                driverRepository.putDriverSettings(
                    driverSettings = DriverSettingsUpdatePayload(
                        chainedRidesFilter = chainedRidesFilter
                    )
                )
                // Success does not change originalChainedRidesFilter; that field changes only when
                // stateResponse emits a different filter.
                _uiState.update { currentState ->
                    currentState.copy(
                        saving = LoadingState.Success
                    )
                }
            } catch (e: Throwable) {
                // Any throwable from the request is logged and ends in an Error state built with
                // no arguments.
                log(e, TAG, "Error saving chained rides filter")
                _uiState.update { currentState ->
                    currentState.copy(
                        saving = LoadingState.Error()
                    )
                }
            }
        }
    }

    fun resetSavingState() {
        _uiState.update { currentState ->
            currentState.copy(
                saving = null
            )
        }
    }

    companion object {
        private const val TAG = "ChainedRidesFilterViewModel"
    }
}
