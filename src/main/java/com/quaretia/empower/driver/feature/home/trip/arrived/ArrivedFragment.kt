/*
 * Runs the driver's "arrived at pickup" screen. It binds the loading, error, ride and address
 * LiveData of an ArrivedViewModel onto the layout and sends pickup, cancel and contact actions
 * back to that model. Observers are tied to viewLifecycleOwner in onViewCreated, so they stop when
 * the view is destroyed. The contact button opens ContactPassengerActivity through a launcher
 * created at construction, and the choice it returns becomes a call or text request on the model.
 * Layout changes of the root view are passed to MapCoordinator along with the view and activity.
 */
package com.quaretia.empower.driver.feature.home.trip.arrived

import android.app.Activity.RESULT_OK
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
import com.quaretia.empower.driver.databinding.FragmentRideArrivedBinding
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.trip.contact.ContactPassengerActivity
import com.quaretia.empower.driver.genderMatchAlert
import com.quaretia.empower.driver.showCancelRideDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.futureOrNull
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

class ArrivedFragment : DriverBindingFragment<FragmentRideArrivedBinding>() {

    /**
     * Set in onViewCreated from the configuration's first locale; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locale: Locale

    /**
     * Formats the no-show deadline shown in the cancel dialog, for example "3:05 PM" with
     * TIME_PATTERN.
     */
    private lateinit var timeFormatter: SimpleDateFormat

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRideArrivedBinding.inflate(inflater, container, false)

    private val model: ArrivedViewModel by viewModel()

    private val mapCoordinator: MapCoordinator by inject()

    /**
     * Activity result launchers must be registered before the fragment is started, so this is done
     * as a property initializer rather than in a click handler.
     */
    private val contactPassengerRegisterResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // If the result carries no data intent, the value is null and matches neither
                // branch, so nothing is triggered.
                val selectedIntExtra = result.data?.getIntExtra(ContactPassengerActivity.RESULT, 0)
                if (selectedIntExtra == ContactPassengerActivity.RESULT_CALL) {
                    model.onCall(requireActivity())
                } else if (selectedIntExtra == ContactPassengerActivity.RESULT_TEXT) {
                    model.onTextMessage(requireActivity())
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        locale = requireContext().resources.configuration.locales[0]
        timeFormatter = SimpleDateFormat(TIME_PATTERN, locale)

        setNavigationBarColor(R.color.arrived_light)
        setText()

        model.loading.observe(viewLifecycleOwner) {
            // Animates the swap between the pickup button and the loader.
            TransitionManager.beginDelayedTransition(view as ViewGroup)

            // While loading, all three buttons are disabled so a second pickup, cancel or contact
            // request cannot start. The pickup button is made INVISIBLE rather than GONE, so it
            // keeps its space and the layout does not jump.
            if (it) {
                binding.arriveButtonPickup.visibility = View.INVISIBLE
                binding.arriveLoader.visibility = View.VISIBLE
                binding.arriveButtonCancel.isEnabled = false
                binding.arriveButtonContact.isEnabled = false
                binding.arriveButtonPickup.isEnabled = false
            } else {
                binding.arriveButtonPickup.visibility = View.VISIBLE
                binding.arriveLoader.visibility = View.INVISIBLE
                binding.arriveButtonCancel.isEnabled = true
                binding.arriveButtonContact.isEnabled = true
                binding.arriveButtonPickup.isEnabled = true
            }
        }

        model.error.observe(viewLifecycleOwner) {
            // The pickup control stays active after its listener fires, so on a failed request it
            // is toggled back and the driver can retry.
            if (binding.arriveButtonPickup.isActive) {
                binding.arriveButtonPickup.toggleState()
            }
            toast(context, string(R.string.error_occurred_retry))
        }

        model.cancelError.observe(viewLifecycleOwner) {
            toast(context, string(R.string.error_occurred_retry))
        }

        model.ride.observe(viewLifecycleOwner) {
            binding.arriveInfoHeader.text =
                string(R.string.pickup_passenger, it.passengerInfo.name)
            if (it.isGenderPreferredMatched) {
                binding.genderMatchLayout.visibility = View.VISIBLE
                binding.genderIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (it.passengerInfo.isMale) R.drawable.ic_check_green else R.drawable.ic_check_green
                    )
                )
            } else {
                binding.genderMatchLayout.visibility = View.GONE
            }
        }

        model.address.observe(viewLifecycleOwner) {
            binding.arriveInfoExtra.text = it
        }

        // onPickup is called when the pickup control becomes active, not on a plain click.
        binding.arriveButtonPickup.setOnActiveListener { model.onPickup() }

        binding.arriveButtonCancel.setOnClickListener {
            // If there is no ride, no timeout, or futureOrNull gives null, the generic fee text is
            // shown. Otherwise the deadline is formatted into the message.
            val ride = model.ride.value
            val timeout = ride?.noShowTimeout
            val noShowTimeout = timeout?.futureOrNull()
            val noShowMessage =
                if (noShowTimeout == null) string(R.string.cancel_noshow_fee) else string(
                    R.string.cancel_noshow_fee_time,
                    timeFormatter.format(noShowTimeout)
                )

            // onCancel is only reached through the callback handed to the dialog, not directly
            // from the click.
            showCancelRideDialog(noShowMessage) {
                model.onCancel()
            }
        }

        binding.arriveButtonContact.setOnClickListener {
            val intent = Intent(context, ContactPassengerActivity::class.java)
            contactPassengerRegisterResult.launch(intent)
        }

        binding.genderMatchLayout.setOnClickListener {
            // The alert is shown only when the ride, its passenger info and the gender are all
            // non-null.
            model.ride.value?.passengerInfo?.gender?.let { genderMatchAlert(it) }
        }

        // Each layout pass of the root view, such as the loader replacing the button, reports the
        // view again to MapCoordinator.
        safeSubscribe(
            requireView()
                .layoutChanges()
                .subscribe {
                    mapCoordinator.onBottomLayoutChange(requireView(), requireActivity())
                }
        )
    }

    /**
     * Fills static labels from string resources through the string helper; it is called once per
     * view creation.
     */
    private fun setText() {
        binding.genderTitle.text = string(R.string.gender_match)
        binding.arriveButtonCancelTitle.text = string(R.string.cancel_ride)
        binding.arriveButtonContactTitle.text = string(R.string.contact_rider)
    }

    companion object {
        private const val TIME_PATTERN = "h:mm a"
    }
}
