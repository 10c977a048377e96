/*
 * Shows the driver's current stop during a trip and lets them advance to the next step, cancel, or
 * contact the passenger. The view model's LiveData values (ride, loading, errors, pending ride)
 * set the header, the address, the swipe button's text and state, and the button row layout.
 * Swiping the button calls onArrivedOrContinue, and the loader covers the button while an
 * operation runs. The cancel and contact buttons launch activities whose int result extras are
 * sent back to view-model calls or to cancelCurrentRide. The binding is only valid between
 * onCreateView and onDestroyView, and changes to the root layout are passed to the map
 * coordinator.
 */
package com.quaretia.empower.driver.feature.home.trip.nextstop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.view.layoutChanges
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentRideNextStopBinding
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.trip.cancel.CancelMenuActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.DriverCancelActivity
import com.quaretia.empower.driver.feature.home.trip.contact.ContactPassengerActivity
import com.quaretia.empower.driver.showCancelRideDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.futureOrNull
import com.quaretia.empower.shared.model.NextStop
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat
import java.text.SimpleDateFormat

class NextStopFragment : DriverFragment() {

    private var _binding: FragmentRideNextStopBinding? = null
    /**
     * Throws if read outside the view's lifetime; every observer below uses viewLifecycleOwner, so
     * none runs after _binding is cleared.
     */
    private val binding get() = _binding!!

    private val model: NextStopViewModel by viewModel()
    private val mapCoordinator: MapCoordinator by inject()
    private val currencyFormatter: NumberFormat by inject()

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment starts. A result that is not RESULT_OK is ignored, and so is a missing
     * or unmatched RESULT extra, which reads as 0.
     */
    private val cancelMenuRegisterResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // RESULT_CANCEL_NEXT cancels only the pending next ride, while RESULT_CANCEL_ALL
                // goes through the same confirmation logic as the cancel button.
                if (result.data?.getIntExtra(CancelMenuActivity.RESULT, 0) == CancelMenuActivity.RESULT_CANCEL_NEXT) {
                    model.cancelNextRide()
                } else if (result.data?.getIntExtra(CancelMenuActivity.RESULT, 0) == CancelMenuActivity.RESULT_CANCEL_ALL) {
                    cancelCurrentRide()
                }
            }
        }

    /**
     * Works the same way as the cancel menu: the extra picks a call or a text message, and the
     * view model gets the activity to start it from.
     */
    private val contactPassengerRegisterResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.getIntExtra(ContactPassengerActivity.RESULT, 0) == ContactPassengerActivity.RESULT_CALL) {
                    model.onCall(requireActivity())
                } else if (result.data?.getIntExtra(ContactPassengerActivity.RESULT, 0) == ContactPassengerActivity.RESULT_TEXT) {
                    model.onTextMessage(requireActivity())
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRideNextStopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationBarColor(R.color.with_passenger_light)
        setText()

        model.operationLoading.observe(viewLifecycleOwner) { isLoading ->
            TransitionManager.beginDelayedTransition(view as ViewGroup)
            // All three controls are disabled while loading, so a second operation cannot start
            // before the first one ends.
            if (isLoading) {
                binding.nextStopSwipeButton.visibility = View.INVISIBLE
                binding.nextStopLoader.visibility = View.VISIBLE
                binding.nextStopButtonCancel.isEnabled = false
                binding.nextStopButtonContact.isEnabled = false
                binding.nextStopSwipeButton.isEnabled = false
            } else {
                binding.nextStopSwipeButton.visibility = View.VISIBLE
                binding.nextStopLoader.visibility = View.INVISIBLE
                binding.nextStopButtonCancel.isEnabled = true
                binding.nextStopButtonContact.isEnabled = true
                binding.nextStopSwipeButton.isEnabled = true
            }
        }

        model.operationError.observe(viewLifecycleOwner) {
            // After a failure the swipe button is set back to inactive, so the driver can swipe
            // again.
            if (binding.nextStopSwipeButton.isActive) {
                binding.nextStopSwipeButton.toggleState()
            }
            toast(context, string(R.string.error_occurred_retry))
        }

        model.cancelError.observe(viewLifecycleOwner) {
            toast(context, string(R.string.error_occurred_retry))
        }

        model.ride.observe(viewLifecycleOwner) { ride ->
            val nextStop = ride?.nextStop
            if (ride != null) {
                // An index below lastIndex marks an intermediate stop; the last stop or a missing
                // nextStop gives drop-off text. Example: with 3 stops lastIndex is 2, so index 1
                // Enroute gives go_to_stop with 1, and index 2 gives dropoff_passenger with the
                // name.
                binding.nextStopInfoHeader.text =
                    if (nextStop != null && nextStop.index < ride.stops.lastIndex) {
                        when (nextStop.status) {
                            NextStop.Status.Enroute -> string(R.string.go_to_stop, nextStop.index)
                            NextStop.Status.Arrived -> string(R.string.stop_, nextStop.index)
                        }
                    } else {
                        string(R.string.dropoff_passenger, ride.passengerInfo.name)
                    }

                binding.nextStopInfoAddress.text = ride.nextStopInfo()?.place?.name

                // A new ride value means the swiped step went through, so the button is reset for
                // the next swipe.
                if (binding.nextStopSwipeButton.isActive) {
                    binding.nextStopSwipeButton.toggleState()
                }

                binding.nextStopSwipeButton.text =
                    if (nextStop != null && nextStop.index < ride.stops.lastIndex) {
                        when (nextStop.status) {
                            NextStop.Status.Enroute -> string(R.string.slide_to_arrive, nextStop.index)
                            NextStop.Status.Arrived -> string(R.string.continue_trip_button, nextStop.index)
                        }
                    } else {
                        string(R.string.drop_off_button)
                    }

                // Contact is hidden only when nextStop is exactly the last stop; a null nextStop
                // keeps it visible and aligned to the start.
                if (nextStop != null && nextStop.index == ride.stops.lastIndex) {
                    binding.nextStopButtonContact.visibility = View.GONE
                    binding.nextStopButtonSeparator.visibility = View.GONE
                    binding.nextStopButtonContainer.gravity = Gravity.CENTER
                } else {
                    binding.nextStopButtonContact.visibility = View.VISIBLE
                    binding.nextStopButtonSeparator.visibility = View.VISIBLE
                    binding.nextStopButtonContainer.gravity = Gravity.START
                }
            } else {
                // A null ride clears the texts but leaves the button row visibility and gravity as
                // they were last set.
                binding.nextStopInfoHeader.text = ""
                binding.nextStopInfoAddress.text = ""
                binding.nextStopSwipeButton.text = ""
            }
        }

        // A null value counts as not pending.
        model.ridePending.observe(viewLifecycleOwner) { isPending ->
            binding.ridePending.visibility = if (isPending == true) View.VISIBLE else View.GONE
        }

        model.pendingRideCancelled.observe(viewLifecycleOwner) { cancelled ->
            if (cancelled) {
                toast(requireContext(), string(R.string.next_ride_cancelled))
            }
        }

        // The button stays active after the swipe until a ride update or an error toggles it back.
        binding.nextStopSwipeButton.setOnActiveListener { model.onArrivedOrContinue() }

        binding.nextStopButtonCancel.setOnClickListener {
            // When a next ride is pending, the menu lets the driver choose what to cancel;
            // otherwise cancellation goes straight to cancelCurrentRide.
            if (model.ridePending.value == true) {
                cancelMenuRegisterResult.launch(Intent(context, CancelMenuActivity::class.java))
            } else {
                cancelCurrentRide()
            }
        }

        binding.nextStopButtonContact.setOnClickListener {
            contactPassengerRegisterResult.launch(
                Intent(
                    context,
                    ContactPassengerActivity::class.java,
                ),
            )
        }

        // The subscription is passed to safeSubscribe from DriverFragment; the map coordinator
        // receives the view each time its layout changes.
        requireView().layoutChanges()
            .subscribe {
                mapCoordinator.onBottomLayoutChange(requireView(), requireActivity())
            }
            .let(::safeSubscribe)
    }

    private fun cancelCurrentRide() {
        // Does nothing when no ride is loaded. Confirmation is asked only when the driver has
        // arrived at an intermediate stop.
        val ride = model.ride.value ?: return
        val nextStop = ride.nextStop
        if (nextStop != null &&
            nextStop.status == NextStop.Status.Arrived &&
            nextStop.index < ride.stops.lastIndex
        ) {
            // Display a dialog box to confirm the cancellation.
            val noShowTimeout = ride.noShowTimeout?.futureOrNull()
            // If futureOrNull gives no time, the after-timeout message is shown; otherwise the
            // time is put into the before-timeout message.
            val cancelMessage = if (noShowTimeout == null) {
                string(R.string.cancel_at_stop_after_noshow_timeout)
            } else {
                // Uses the first configured locale and a 12-hour pattern with an AM/PM marker, so
                // 15:05 shows as 3:05 PM.
                val locale = requireContext().resources.configuration.locales[0]
                val formatter = SimpleDateFormat("h:mm a", locale)
                string(R.string.cancel_at_stop_before_noshow_timeout, formatter.format(noShowTimeout))
            }

            // DriverCancelActivity starts only from the dialog's confirm callback.
            showCancelRideDialog(cancelMessage) {
                DriverCancelActivity.start(activity)
            }
        } else {
            // Other cases start the cancellation without confirmation.
            DriverCancelActivity.start(activity)
        }
    }

    private fun setText() {
        binding.nextStopButtonCancelTitle.text = string(R.string.cancel_ride)
        binding.nextStopButtonContactTitle.text = string(R.string.contact_rider)
    }
}
