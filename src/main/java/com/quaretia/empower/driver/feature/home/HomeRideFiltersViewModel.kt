/*
 * Keeps two LiveData for a home screen: the driver's current ride filters, built from the
 * repository's driver-state stream, and a per-filter state for requests that disable a filter. The
 * init block collects that stream for as long as viewModelScope lives and posts a new RideFilters
 * only when one of the three filters changes. Each of the three disable methods first marks its
 * filter Loading, then runs the request in a coroutine and ends in Success or in an Error carrying
 * the exception's message. The ETA and chained-rides disables read rideFilters.value, so what they
 * send depends on the stream having posted first.
 */
package com.quaretia.empower.driver.feature.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterWarningThresholds
import com.quaretia.empower.shared.model.LoadingState
import com.quaretia.empower.shared.update

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class HomeRideFiltersViewModel(
    private val driverRepository: DriverRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : DriverViewModel() {

    companion object {
        private const val TAG = "HomeRideFiltersViewModel"
    }

    /**
     * Holds no value until the first state response arrives.
     */
    val rideFilters = MutableLiveData<RideFilters>()

    /**
     * Holds one loading state per filter, and every change goes through update, which copies the
     * current value.
     */
    val disablingState = MutableLiveData(RideFiltersDisablingState())

    init {
        // Rebuild the ride filters whenever the driver's filter state changes
        viewModelScope.launch {
            // The Triple compares its three filters with equals, so responses that differ only in
            // other fields are skipped. The warning thresholds are read from remote config again
            // on each distinct triple, and the warning text is null when there is no ETA filter.
            driverRepository.stateResponse.asFlow()
                .map { stateResponse ->
                    Triple(
                        stateResponse.destinationFilter,
                        stateResponse.maxEtaRideFilter,
                        stateResponse.chainedRidesFilter
                    )
                }
                .distinctUntilChanged()
                .collect { (destinationFilter, maxEtaRideFilter, chainedRidesFilter) ->
                    // Posted whole: there is no earlier value to update the first time.
                    rideFilters.postValue(
                        RideFilters(
                            destinationFilter,
                            maxEtaRideFilter,
                            maxEtaRideFilter
                                ?.let { EtaFilterWarningThresholds.fromRemoteConfig(firebaseRemoteConfig).warningTextFor(it) },
                            chainedRidesFilter
                        )
                    )
                }
        }
    }

    fun disableDestinationFilter() {
        // Each filter keeps its own loading state, so disabling one does not touch the others.
        disablingState.update { copy(destinationFilter = LoadingState.Loading) }
        viewModelScope.launch {
            try {
                // The state request is awaited before Success is set, so a failure in either call
                // ends in the Error branch.
                driverRepository.setDestinationFilter(null).await()
                driverRepository.driverStateRequest().await()
                disablingState.update { copy(destinationFilter = LoadingState.Success) }
            } catch (e: Throwable) {
                e.log(TAG)
                // The message is null when the exception carries none.
                disablingState.update {
                    copy(
                        destinationFilter = LoadingState.Error(
                            message = e.message
                        )
                    )
                }
            }
        }
    }

    fun disableEtaFilter() {
        disablingState.update { copy(etaFilter = LoadingState.Loading) }
        viewModelScope.launch {
            try {
                // The payload copies the current ETA filter with enabled set to false. If
                // rideFilters has no ETA filter yet, maxEtaRideFilter is sent as null. No driver
                // state request follows, unlike the destination path.
                driverRepository.putDriverSettings(
                    DriverSettingsUpdatePayload(
                        maxEtaRideFilter = rideFilters.value?.etaFilter?.copy(enabled = false)
                    )
                )
                disablingState.update { copy(etaFilter = LoadingState.Success) }
            } catch (e: Throwable) {
                e.log(TAG)
                disablingState.update {
                    copy(
                        etaFilter = LoadingState.Error(
                            message = e.message
                        )
                    )
                }
            }
        }
    }

    fun disableChainedRidesFilter() {
        disablingState.update { copy(chainedRidesFilter = LoadingState.Loading) }
        viewModelScope.launch {
            try {
                // As with the ETA path, a missing chained-rides filter is sent as null, and no
                // state request follows.
                driverRepository.putDriverSettings(
                    DriverSettingsUpdatePayload(
                        chainedRidesFilter = rideFilters.value?.chainedRidesFilter?.copy(enabled = false)
                    )
                )
                // Success means only that putDriverSettings returned. The posted rideFilters
                // changes only if the state stream later emits a different filter.
                disablingState.update { copy(chainedRidesFilter = LoadingState.Success) }
            } catch (e: Throwable) {
                e.log(TAG)
                disablingState.update {
                    copy(
                        chainedRidesFilter = LoadingState.Error(
                            message = e.message
                        )
                    )
                }
            }
        }
    }

    // Resets whichever filter state currently holds the given error
    fun clearDisablingError(error: LoadingState.Error) {
        // Matching uses equals, so every filter whose error equals the given one is set to null,
        // and states that don't match stay as they are. For example, if two filters both hold
        // Error(message = null), one call clears both.
        disablingState.update {
            copy(
                destinationFilter = destinationFilter?.takeUnless { it == error },
                etaFilter = etaFilter?.takeUnless { it == error },
                chainedRidesFilter = chainedRidesFilter?.takeUnless { it == error }
            )
        }
    }
}
