/*
 * Shows a ride-change alert to the driver: it plays an alert sound, lists the old and new stops,
 * shows the fare and drop-off ETA changes with a countdown bar, and passes accept or decline to
 * the view model. onViewCreated calls setUi before registering any observer, so the lateinit
 * itinerary adapter exists before the ride observer uses it. The loading, ride and countdown
 * LiveData each drive their own part of the views. Layout changes of the countdown area are
 * reported to the map coordinator.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.view.layoutChanges
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import com.quaretia.empower.driver.databinding.FragmentRideChangeAlertBinding
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.showNegativeSurgeOnRideChangeAcceptButton
import com.quaretia.empower.driver.showSurgeOnRideChangeAcceptButton
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat

class RideChangeAlertFragment : DriverBindingFragment<FragmentRideChangeAlertBinding>() {

    private val model: RideChangeAlertViewModel by viewModel()
    private val soundPlayer: SoundPoolPlayer by inject()
    private lateinit var itineraryAdapter: RideChangeAlertItineraryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sound plays each time the view is created, including when it is recreated, not only
        // the first time a change arrives.
        soundPlayer.playRideChangeAlert()
        setUi()

        setNavigationBarColor(R.color.ride_alert_light)

        // INVISIBLE keeps the buttons' space in the layout, so swapping them for the loader does
        // not shift the alert, and the delayed transition animates the swap.
        model.loading.observe(viewLifecycleOwner) { isLoading ->
            TransitionManager.beginDelayedTransition(view as ViewGroup)

            with(binding) {
                if (isLoading) {
                    alertDecline.visibility = View.INVISIBLE
                    alertButtonAccept.visibility = View.INVISIBLE
                    alertLoader.visibility = View.VISIBLE
                } else {
                    alertDecline.visibility = View.VISIBLE
                    alertButtonAccept.visibility = View.VISIBLE
                    alertLoader.visibility = View.INVISIBLE
                }
            }
        }

        model.ride.observe(viewLifecycleOwner) { ride ->
            ride ?: return@observe
            // A ride with no pending change is ignored, so the content loader stays visible until
            // one arrives.
            val rideChange = ride.rideChange ?: return@observe

            binding.alertContentLoader.visibility = View.GONE

            itineraryAdapter.updateStops(oldStops = ride.stops, newStops = rideChange.stops)
            binding.alertTitle.text = string(R.string.ride_change)

            with(binding.alertButtonAccept) {
                fare = rideChange.fareAmount

                // Surge is kept only when the rate card uses suggested pricing and surge display
                // is enabled, and a negative surge also needs the negative setting; otherwise 0.0
                // is used, so -0.2 with negative display off becomes 0.0.
                val surge = ride.fare.rateCard?.takeIf { it.useSuggested == true }
                    ?.surge
                    ?.takeIf {
                        context.showSurgeOnRideChangeAcceptButton() &&
                            (it >= 0 || context.showNegativeSurgeOnRideChangeAcceptButton())
                    }
                    ?: 0.0

                this.surge = surge
                isChangeAlert = true
            }

            // The value is divided by 100 before formatting, so 300 shows as "+3" in the injected
            // currency format. Only positive values get an added plus sign; zero and negative
            // values use the formatter's own output.
            val fareChange = rideChange.fareChange / 100
            binding.fareChangeAmount.text = when {
                fareChange > 0 -> "+${currencyFormatter.format(fareChange)}"
                else -> currencyFormatter.format(fareChange)
            }

            val dropOffEtaChangeMinutes = rideChange.dropOffEtaChangeMinutes

            binding.dropoffEtaChangeMinutes.text = when {
                // Negative minutes use the minus plural with the absolute value, so -5 gives the
                // five-minute form. Zero falls through to "less than 1 min". The whole result is
                // lowercased.
                dropOffEtaChangeMinutes < 0 -> resources
                    .getQuantityString(
                        R.plurals.minus_min_eta,
                        -dropOffEtaChangeMinutes,
                        -dropOffEtaChangeMinutes
                    )

                dropOffEtaChangeMinutes < 1 -> resources.getString(R.string.less_than_1_min)
                else -> resources
                    .getQuantityString(
                        R.plurals.plus_min_eta,
                        dropOffEtaChangeMinutes,
                        dropOffEtaChangeMinutes
                    )
            }.lowercase()
        }

        model.countdown.observe(viewLifecycleOwner) { countdown ->
            binding.alertCountdownText.text = when {
                // A remaining time of zero or less shows "--" instead of a number.
                countdown.remaining > 0 -> countdown.remaining.toString()
                else -> "--"
            }

            // Animate progress bar
            val progress = countdown.remaining.toFloat() / countdown.period * 100f
            // Grey takes the elapsed share and the gradient takes the remaining share. For
            // example, 15 left of a 60 period gives progress 25, so the gradient gets weight 25
            // and grey gets 75. Each params object is reassigned so the new weight is applied.
            var params = binding.progressGrey.layoutParams as LinearLayout.LayoutParams
            params.weight = 100f - progress
            binding.progressGrey.layoutParams = params
            params = binding.progressGradient.layoutParams as LinearLayout.LayoutParams
            params.weight = progress
            binding.progressGradient.layoutParams = params

            // Accept is only possible while time remains
            binding.alertButtonAccept.enable = countdown.remaining > 0
        }

        // Notify the map coordinator whenever the bottom alert layout changes
        binding.alertCountdownLayout.layoutChanges()
            .subscribe {
                // The layout and activity are passed again on every layout change. This is the
                // subscription handed to safeSubscribe.
                mapCoordinator.onBottomLayoutChange(
                    binding.alertCountdownLayout,
                    requireActivity()
                )
            }
            .let(::safeSubscribe)

        binding.alertButtonAccept.onClick = {
            model.onAccept()
        }

        // Decline uses a throttled listener, while accept goes through the button's own onClick
        // property.
        binding.alertDecline.setThrottledOnClickListener {
            model.onDecline()
        }
    }

    private fun setUi() = binding.let {
        it.alertDecline.text = string(R.string.decline_change)
        it.alertTitle.text = string(R.string.ride_change)

        it.itineraryStopsList.addItemDecoration(
            DividerItemDecoration(
                it.itineraryStopsList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        itineraryAdapter = RideChangeAlertItineraryAdapter(requireContext())
        it.itineraryStopsList.adapter = itineraryAdapter
        it.fareChangeLabel.text = string(R.string.fare_change)
        it.dropoffEtaChangeLabel.text = string(R.string.dropoff_eta_change)
    }

    /**
     * Injected lazily. These are first read inside observers and the layout-change subscription,
     * after creation.
     */
    private val currencyFormatter: NumberFormat by inject()
    private val mapCoordinator: MapCoordinator by inject()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRideChangeAlertBinding = FragmentRideChangeAlertBinding.inflate(inflater, container, false)
}
