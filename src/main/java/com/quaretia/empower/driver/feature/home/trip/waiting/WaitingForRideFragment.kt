/*
 * Shows the driver's waiting-for-ride screen with a stop button, a loader and ride-filter info. On
 * view creation it reads two remote-config features to set the rate-warning state used by
 * SurgeInfoFragment. It then connects LiveData from its own view model and the activity-scoped
 * ride-filters view model to the views. The stop button and loader swap visibility whenever the
 * model's operation or a filter-disabling request reports loading. Rates given to setInitialRates
 * before the view is created feed the first surge update.
 */
package com.quaretia.empower.driver.feature.home.trip.waiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.view.layoutChanges
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.databinding.FragmentRideWaitingBinding
import com.quaretia.empower.driver.feature.home.HomeRideFiltersViewModel
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.trip.SurgeInfoFragment
import com.quaretia.empower.driver.feature.rate.card.RateCardSampleRidesFeature
import com.quaretia.empower.driver.feature.rate.card.RateWarningFeature
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.dp2px
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class WaitingForRideFragment : SurgeInfoFragment<FragmentRideWaitingBinding>() {

    private val featureFlagManager: FeatureFlagManager by inject()
    private val model: WaitingForRideViewModel by viewModel()
    private val rideFiltersViewModel: HomeRideFiltersViewModel by activityViewModel()
    private val mapCoordinator: MapCoordinator by inject()

    /**
     * Read only once, in onViewCreated, so setInitialRates must run before the view is created to
     * affect the first surge display; null is passed on unchanged.
     */
    private var initialRates: List<Rates>? = null

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRideWaitingBinding {
        return FragmentRideWaitingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remote config key: class name with a lowercase first letter + "Configurations_android"
        val rateWarningKey = RateWarningFeature::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) } + "Configurations_android"
        // Gson returns null for an empty config string, so every use below is a safe call and a
        // missing entry leaves rateWarningEnabled false.
        val feature = featureFlagManager.gson.fromJson(
            featureFlagManager.firebaseRemoteConfig.getString(rateWarningKey), RateWarningFeature::class.java
        )
        // User id and region are applied before isOn() so that the check can take them into
        // account.
        feature?.forUserId(featureFlagManager.authPreferences.driverId)
        feature?.forRegion(featureFlagManager.driverRepository.getCurrentDriverRegion())
        rateWarningEnabled = feature?.isOn() == true

        val sampleRidesKey = RateCardSampleRidesFeature::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) } + "Configurations_android"
        val cardSampleRidesFeature = featureFlagManager.gson.fromJson(
            featureFlagManager.firebaseRemoteConfig.getString(sampleRidesKey), RateCardSampleRidesFeature::class.java
        )
        cardSampleRidesFeature?.forUserId(featureFlagManager.authPreferences.driverId)
        cardSampleRidesFeature?.forRegion(featureFlagManager.driverRepository.getCurrentDriverRegion())
        // Stays null when the sample-rides config is missing or empty.
        rateWarningRides = cardSampleRidesFeature?.sampleRides(model.driverRegion())

        setNavigationBarColor(R.color.background)
        setText()

        // This and the disablingState observer below drive the same toggle, so whichever emits
        // last decides which of the button and loader is visible.
        model.operationLoading.observe(viewLifecycleOwner) { isLoading ->
            toggleLoadingUI(view, this, isLoading)
        }

        model.error.observe(viewLifecycleOwner) {
            toast(context, R.string.network_error_try_again)
        }

        binding.apply {
            waitingButtonStop.setOnClickListener {
                model.onStopSelected()
            }
        }

        // Each layout pass of the root view is reported to the map coordinator with the current
        // view and activity.
        safeSubscribe(
            requireView().layoutChanges()
                .subscribe {
                    // requireView() is read again here instead of capturing the outer view, so
                    // each event uses the view attached at that moment.
                    mapCoordinator.onBottomLayoutChange(requireView(), requireActivity())
                }
        )

        updateSurgeInformation(initialRates)

        rideFiltersViewModel.rideFilters.observe(viewLifecycleOwner) { rideFilters ->
            updateFilterInfo(
                rideFilters = rideFilters,
                onDisableDestinationFilter = { rideFiltersViewModel.disableDestinationFilter() },
                onDisableEtaFilter = { rideFiltersViewModel.disableEtaFilter() },
                onDisableChainedRidesFilter = { rideFiltersViewModel.disableChainedRidesFilter() }
            )
        }

        rideFiltersViewModel.disablingState.observe(viewLifecycleOwner) { state ->
            toggleLoadingUI(view, this, state.anyFilterDisabling)
            val disablingError = state.anyDisablingError
            // The error is cleared once shown; LiveData re-delivers its last value to new
            // observers, so an uncleared error would be toasted again.
            if (disablingError != null) {
                // Falls back to a generic message when the error has none, and shows the toast at
                // an 85 dp offset.
                showToast(disablingError.message ?: string(R.string.error_occurred), 85.dp2px)
                rideFiltersViewModel.clearDisablingError(disablingError)
            }
        }
    }

    private fun toggleLoadingUI(
        view: View, fragment: WaitingForRideFragment, isLoading: Boolean
    ) {
        // The cast requires the root view to be a ViewGroup. INVISIBLE rather than GONE keeps both
        // views' space, so the swap animates without shifting the layout.
        TransitionManager.beginDelayedTransition(view as ViewGroup)
        if (isLoading) {
            fragment.binding.waitingButtonStop.visibility = View.INVISIBLE
            fragment.binding.waitingLoader.visibility = View.VISIBLE
        } else {
            fragment.binding.waitingButtonStop.visibility = View.VISIBLE
            fragment.binding.waitingLoader.visibility = View.INVISIBLE
        }
    }

    fun setInitialRates(rates: List<Rates>?) {
        initialRates = rates
    }

    private fun setText() {
        binding.apply {
            waitingButtonStop.text = string(R.string.stop_driving)
        }
    }

}
