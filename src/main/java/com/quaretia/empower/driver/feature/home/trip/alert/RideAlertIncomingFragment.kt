/*
 * Shows an incoming ride alert and plays its sound each time the view is created. Three
 * view-lifecycle observers on the view model drive the screen: loading swaps the accept button for
 * a loader, rideAlert fills the title, favorite markers, itinerary, fare and surge, and countdown
 * fills the text and progress bar. Accept and decline taps go back to the view model. Layout
 * changes of the countdown area are passed to the map coordinator.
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
import com.quaretia.empower.driver.databinding.FragmentRideAlertIncomingBinding
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.showNegativeSurgeOnRideAlertAcceptButton
import com.quaretia.empower.driver.showSurgeOnRideAlertAcceptButton
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import java.text.NumberFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RideAlertIncomingFragment : DriverBindingFragment<FragmentRideAlertIncomingBinding>() {

  private val model: RideAlertViewModel by viewModel()
  private val soundPlayer: SoundPoolPlayer by inject()
  private val mapCoordinator: MapCoordinator by inject()
  private val currencyFormatter: NumberFormat by inject()

  /**
   * Created in setUi; it must exist before the first rideAlert emission, or reading this lateinit
   * throws.
   */
  private lateinit var itineraryAdapter: RideAlertItineraryAdapter

  override fun getLayoutBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
  ): FragmentRideAlertIncomingBinding = FragmentRideAlertIncomingBinding.inflate(inflater, container, false)

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    soundPlayer.playRideAlert()

    // Runs before any observer is registered, so the adapter and default title are set before data
    // arrives.
    setUi()

    setNavigationBarColor(R.color.ride_alert_light)

    model.loading.observe(viewLifecycleOwner) {
      // Animates the swap. INVISIBLE rather than GONE keeps the button's space, so the layout does
      // not jump.
      TransitionManager.beginDelayedTransition(view as ViewGroup)
      if (it) {
        binding.alertButtonAccept.visibility = View.INVISIBLE
        binding.alertLoader.visibility = View.VISIBLE
      } else {
        binding.alertButtonAccept.visibility = View.VISIBLE
        binding.alertLoader.visibility = View.INVISIBLE
      }
    }

    model.rideAlert.observe(viewLifecycleOwner) { rideAlert ->
      binding.alertContentLoader.visibility = View.GONE
      itineraryAdapter.updateAlert(rideAlert, model.isChainedRide)

      // Builds the title from flags, e.g. premiumCar true and largeCar true gives premium, XL and
      // request words joined by spaces. When premiumCar is null, neither the premium nor the
      // everyday word appears.
      binding.alertTitle.text = buildList {
        if (rideAlert.premiumCar == true) {
          add(string(R.string.ride_alert_premium))
        } else if (rideAlert.premiumCar == false) {
          add(string(R.string.ride_alert_everyday))
        }
        if (rideAlert.largeCar == true) { add(string(R.string.ride_alert_xl)) }
        add(string(R.string.ride_alert_request))
      }.joinToString(" ")

      val favoriteVisibility = if (rideAlert.favoriteDriver == true) View.VISIBLE else View.GONE
      binding.alertFavoriteIcon.visibility = favoriteVisibility
      binding.alertFavoritedLabel.visibility = favoriteVisibility

      // A missing fare is shown as 0.0.
      binding.alertButtonAccept.fare = rideAlert.fare ?: 0.0
      // Surge is shown only if the rate card uses suggested pricing and the button flag allows it.
      // For example, a surge of -0.5 with the negative-surge flag off falls through to 0.0.
      binding.alertButtonAccept.surge =
          rideAlert.rateCard
              ?.takeIf { it.useSuggested == true }
              ?.surge
              ?.takeIf {
                val context = binding.alertButtonAccept.context
                // Negative surges are only shown when that is enabled separately
                context.showSurgeOnRideAlertAcceptButton() &&
                    (it >= 0.0 || context.showNegativeSurgeOnRideAlertAcceptButton())
              }
              ?: 0.0
    }

    model.countdown.observe(viewLifecycleOwner) {
      // A countdown of zero or below shows empty text rather than a number.
      binding.alertCountdownText.text = if (it > 0) it.toString() else ""

      val time = 12.0f

      // The two weights always sum to 100. A countdown of 6 gives 50 gradient and 50 grey, and 12
      // gives a full gradient.
      val progress = it / time * 100.0f
      val invProgress = 100.0f - progress

      (binding.progressGrey.layoutParams as LinearLayout.LayoutParams).let {
        it.weight = invProgress
        // Assigning the params back requests a new layout; only mutating the weight would not.
        binding.progressGrey.layoutParams = it
      }

      (binding.progressGradient.layoutParams as LinearLayout.LayoutParams).let {
        it.weight = progress
        binding.progressGradient.layoutParams = it
      }
    }

    safeSubscribe(
        binding.alertCountdownLayout
            .layoutChanges()
            .subscribe {
              // Fires on every layout pass of the countdown area, handing that view and the
              // activity to the coordinator.
              mapCoordinator.onBottomLayoutChange(binding.alertCountdownLayout, requireActivity())
            },
    )

    binding.alertButtonAccept.onClick = {
      model.onAccept()
    }

    binding.alertDecline.setThrottledOnClickListener {
      model.onDecline()
    }
  }

  private fun setUi() {
    binding.run {
      alertFavoritedLabel.text = string(R.string.ride_alert_favorite_requested)
      alertDecline.text = string(R.string.decline)
      alertTitle.text = string(R.string.ride_alert_request)

      // Adds a vertical divider between itinerary stops.
      itineraryStopsList.addItemDecoration(
          DividerItemDecoration(
              itineraryStopsList.context,
              DividerItemDecoration.VERTICAL
          )
      )

      itineraryAdapter = RideAlertItineraryAdapter(requireContext())
      itineraryStopsList.adapter = itineraryAdapter
    }
  }
}
