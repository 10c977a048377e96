/*
 * Holds the payout schedule screen state in a StateFlow, fills it from the repository's driver
 * settings, and writes the driver's chosen interval back. The init collector sets both the
 * selected interval and the last saved interval on every settings emission. Selecting an interval
 * shows it at once, then runs the save. On failure the selection reverts to the saved one with an
 * error state, and resetSavingState clears the result afterwards.
 */
package com.quaretia.empower.driver.feature.settings.payoutschedule

import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayoutScheduleViewModel(
    val driverRepository: DriverRepository
) : DriverViewModel() {

    private val _uiState = MutableStateFlow(PayoutScheduleUiState())
    val uiState: StateFlow<PayoutScheduleUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Null settings give null intervals and an empty list. Each emission also replaces any
            // unsaved selection.
            driverRepository.driverSettings.collect { settings ->
                _uiState.update {
                    it.copy(
                        payoutInterval = settings?.payoutInterval,
                        originalPayoutInterval = settings?.payoutInterval,
                        availablePayoutIntervals = settings?.availablePayoutIntervals.orEmpty()
                    )
                }
            }
        }
    }

    fun onPayoutIntervalSelected(interval: String) {
        // Set before the save starts, so the choice shows immediately.
        _uiState.update { it.copy(payoutInterval = interval) }
        viewModelScope.launch {
            _uiState.update { it.copy(loadingState = LoadingState.Loading) }
            try {
                driverRepository.putDriverSettings(DriverSettingsUpdatePayload(interval))
                _uiState.update { it.copy(loadingState = LoadingState.Success) }
            } catch (throwable: Throwable) {
                log(throwable, TAG)
                // Fall back to the last saved interval
                _uiState.update {
                    it.copy(
                        payoutInterval = it.originalPayoutInterval,
                        loadingState = LoadingState.Error()
                    )
                }
            }
        }
    }

    fun resetSavingState() {
        // Null means no save is running and there is no result left to show.
        _uiState.update { it.copy(loadingState = null) }
    }

    companion object {
        private const val TAG = "PayoutScheduleViewModel"
    }
}
