/*
 * Drives the pickup screen of a trip: it shows ride and address data from PickupViewModel and
 * sends the driver's arrive, cancel and contact actions back to it. The view model's loading,
 * error, cancelError, ride and address LiveData are observed with viewLifecycleOwner, so updates
 * stop when the view is destroyed. Contacting the passenger opens a separate activity, and its
 * result decides between calling and texting. Layout changes of the root view are passed to
 * MapCoordinator so the map can follow the bottom panel. updateUI, lastFareShowing and
 * confirmArrival are public entry points that other code uses to reset, gate or trigger the arrive
 * action.
 */
package com.quaretia.empower.driver.feature.home.trip.pickup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.view.layoutChanges
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentRidePickupBinding
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.trip.contact.ContactPassengerActivity
import com.quaretia.empower.driver.genderMatchAlert
import com.quaretia.empower.driver.showCancelRideDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PickupFragment : DriverBindingFragment<FragmentRidePickupBinding>() {
  private val model: PickupViewModel by viewModel()
  private val mapCoordinator: MapCoordinator by inject()

  /**
   * Registered as a property initializer so it exists before the fragment starts, as the Activity
   * Result API requires. A result other than RESULT_OK is ignored, and an extra that matches
   * neither constant does nothing.
   */
  private val contactPassengerRegisterResult =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
          when (it.data?.getIntExtra(ContactPassengerActivity.RESULT, 0)) {
            ContactPassengerActivity.RESULT_CALL -> model.onCall(requireActivity())
            ContactPassengerActivity.RESULT_TEXT -> model.onTextMessage(requireActivity())
          }
        }
      }

  override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
      FragmentRidePickupBinding.inflate(inflater, container, false)

  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setText()
    setNavigationBarColor(R.color.ride_accepted_light)

    // While loading, the loader takes the arrive button's place and all three buttons are
    // disabled, so no second request can start while one is pending. beginDelayedTransition
    // animates the swap.
    model.loading.observe(viewLifecycleOwner) { loading ->
      TransitionManager.beginDelayedTransition(view as ViewGroup)

      if (loading) {
        binding.pickupButtonArrive.apply { visibility = View.INVISIBLE }
        binding.pickupLoader.visibility = View.VISIBLE
        binding.pickupButtonCancel.isEnabled = false
        binding.pickupButtonContact.isEnabled = false
        binding.pickupButtonArrive.isEnabled = false
      } else {
        binding.pickupButtonArrive.apply { visibility = View.VISIBLE }
        binding.pickupLoader.visibility = View.INVISIBLE
        binding.pickupButtonCancel.isEnabled = true
        binding.pickupButtonContact.isEnabled = true
        binding.pickupButtonArrive.isEnabled = true
      }
    }

    // On a general error, an arrive button left in its active state is toggled back so the driver
    // can try again, and then a toast is shown.
    model.error.observe(viewLifecycleOwner) {
      if (binding.pickupButtonArrive.isActive()) {
        binding.pickupButtonArrive.toggleState()
      }
      toast(context, string(R.string.error_occurred_retry))
    }

    // A failed cancel only shows a toast and leaves the arrive button's state unchanged.
    model.cancelError.observe(viewLifecycleOwner) {
      toast(context, string(R.string.error_occurred_retry))
    }

    model.ride.observe(viewLifecycleOwner) { ride ->
      binding.apply {
        pickupInfoHeader.text = string(R.string.go_to_pickup, ride.passengerInfo.name)
        // The gender-match row is shown only when the ride reports a preferred-gender match.
        // Otherwise it is GONE and takes no space.
        if (ride.isGenderPreferredMatched) {
          genderMatchLayout.visibility = View.VISIBLE
          genderIcon.setImageDrawable(
              ContextCompat.getDrawable(
                  requireContext(),
                  if (ride.passengerInfo.isMale) R.drawable.ic_check_green
                  else R.drawable.ic_check_green))
        } else {
          genderMatchLayout.visibility = View.GONE
        }
      }
    }

    model.address.observe(viewLifecycleOwner) { address ->
      binding.pickupInfoAddress.text = address
    }

    /** Button actions */
    binding.pickupButtonArrive.setOnActiveListener { model.onArrive(null) }
    // The cancel request reaches the view model only after the driver confirms in the dialog.
    binding.pickupButtonCancel.setOnClickListener {
      showCancelRideDialog { model.onCancel() }
    }
    // The driver's choice in ContactPassengerActivity comes back through
    // contactPassengerRegisterResult.
    binding.pickupButtonContact.setOnClickListener {
      contactPassengerRegisterResult.launch(Intent(context, ContactPassengerActivity::class.java))
    }

    binding.genderMatchLayout.setOnClickListener {
      model.ride.value?.let { ride -> ride.passengerInfo?.gender?.let { genderMatchAlert(it) } }
    }

    // Each layout change of the root view notifies MapCoordinator. The subscription is handed to
    // safeSubscribe rather than kept here.
    requireView()
        .layoutChanges()
        .subscribe { mapCoordinator.onBottomLayoutChange(requireView(), requireActivity()) }
        .let(::safeSubscribe)
  }

  /**
   * Puts the arrive button back to inactive if it is active, without calling the view model.
   */
  fun updateUI() {
    if (binding.pickupButtonArrive.isActive()) {
      binding.pickupButtonArrive.toggleState()
    }
  }

  /**
   * Disables the arrive button while the last fare is showing. When loading later ends, the
   * loading observer sets isEnabled back to true regardless of this flag.
   */
  fun lastFareShowing(isShowing: Boolean) {
    binding.pickupButtonArrive.isEnabled = !isShowing
  }

  private fun setText() {
    binding.apply {
      genderTitle.text = string(R.string.gender_match)
      pickupButtonCancelTitle.text = string(R.string.cancel_ride)
      pickupButtonContactTitle.text = string(R.string.contact_rider)
    }
  }

  /**
   * Starts arrival with an explicit proximity flag, whereas the arrive button's own listener
   * passes null.
   */
  fun confirmArrival(isNear: Boolean) {
    model.onArrive(isNear)
  }
}
