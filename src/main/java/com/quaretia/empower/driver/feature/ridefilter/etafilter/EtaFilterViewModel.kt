/*
 * Backs the max-ETA ride filter screen with one state flow. That flow holds the driver's saved
 * filter, the progress of the current save and warning thresholds read from remote config. On
 * creation it subscribes to the repository's driver state stream, so the saved filter follows
 * server updates. Saving checks the edited filter, sends it through the repository and moves the
 * saving state from Loading to Success or Error. resetSavingState clears that result back to null.
 */
package com.quaretia.empower.driver.feature.ridefilter.etafilter

import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class EtaFilterViewModel(
    val driverRepository: DriverRepository,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val context: EmpowerDriverApplication
) : DriverViewModel() {
    companion object {
        private const val TAG = "EtaFilterViewModel"
    }

    /**
     * Thresholds are read only once, at construction, so later remote config changes do not reach
     * this instance.
     */
    private val _uiState = MutableStateFlow(EtaFilterUiState(
            warningThresholds = EtaFilterWarningThresholds.fromRemoteConfig(firebaseRemoteConfig)
    ))
    val uiState: StateFlow<EtaFilterUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The Rx stream is turned into a flow and collected in viewModelScope, so collection
            // ends when the view model is cleared. A null state maps to a null filter, and
            // distinctUntilChanged skips emissions equal to the previous filter.
            driverRepository.stateResponse.asFlow()
                    .map { it?.maxEtaRideFilter }
                    .distinctUntilChanged()
                    .collect { filter ->
                        _uiState.update { it.copy(
                                originalMaxEtaFilter = filter
                        ) }
                    }
        }
    }

    /**
     * Loading is set before the coroutine starts, so it is visible at once, ahead of the checks.
     */
    fun saveMaxEtaSetting(maxEtaSetting: MaxEtaRideFilter) {
        _uiState.update { it.copy(saving = LoadingState.Loading) }
        viewModelScope.launch {
            try {
                // Checks run only for an enabled filter. Each failed require throws
                // IllegalArgumentException with a message built from the resource. For example, a
                // suggested range of 5 to 20 with maxEta 25 fails, and the message names 5 and 20.
                if (maxEtaSetting.enabled) {
                    // Max ETA should be between eta filter suggestions
                    require(maxEtaSetting.suggestedMinEta <= maxEtaSetting.maxEta
                            && maxEtaSetting.maxEta <= maxEtaSetting.suggestedMaxEta) {
                        string(context, R.string.eta_filter_invalid_max_eta, maxEtaSetting.suggestedMinEta, maxEtaSetting.suggestedMaxEta)
                    }
                    // Fare threshold should be between minFare and maxFare
                    if (maxEtaSetting.fareThresholdEnabled) {
                        require(maxEtaSetting.minFare <= maxEtaSetting.fareThreshold
                                && maxEtaSetting.fareThreshold <= maxEtaSetting.maxFare) {
                            // The fare bounds are divided by 100 only for the message; the
                            // comparison above uses the raw values.
                            string(context, R.string.eta_filter_invalid_fare_threshold, maxEtaSetting.minFare / 100, maxEtaSetting.maxFare / 100)
                        }
                    }
                }
                // A disabled filter with no original gives null, which goes into the payload
                // unchanged.
                val settingsToSave = if (maxEtaSetting.enabled) {
                    // Save the new settings with enabled = true
                    maxEtaSetting
                } else {
                    // If it's disabled, send the previous setting with enabled = false
                    // If previous filter does not exist, send no filter
                    _uiState.value.originalMaxEtaFilter
                            ?.copy(enabled = false)
                }
                // Any exception thrown here reaches the catch below and becomes an Error whose
                // message is null.
                driverRepository.putDriverSettings(
                        DriverSettingsUpdatePayload(
                                maxEtaRideFilter = settingsToSave
                        )
                )
                _uiState.update { it.copy(saving = LoadingState.Success) }
            } catch (error: Throwable) {
                log(error, TAG, "Error saving max eta filter")
                // Only surface the message if it's an IllegalArgument (validation) error
                _uiState.update { it.copy(
                        saving = LoadingState.Error(message = (error as? IllegalArgumentException)?.message)
                ) }
            }
        }
    }

    /**
     * Sets saving to null, a value distinct from Loading, Success and Error.
     */
    fun resetSavingState() {
        _uiState.update { it.copy(saving = null) }
    }
}
