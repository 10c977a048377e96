/*
 * Shows the notice for a passenger who cancelled before pickup. Once its view exists it sets the
 * title and subtitle, reports to the shared view model that it is shown, which plays the cancel
 * sound, and closes the host activity on Done.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentPassengerCanceledBinding
import com.quaretia.empower.driver.string
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Notice for a passenger who cancelled before pickup (Type.STANDARD).
 */
class PassengerCanceledFragment : DriverBindingFragment<FragmentPassengerCanceledBinding>() {

    /**
     * Obtained from the activity's scope, so the sound guard in the model is shared with the
     * activity and survives this fragment's recreation.
     */
    private val model: PassengerCanceledViewModel by activityViewModel()

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPassengerCanceledBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        // Runs again on each new view, but the model ignores every call after the first.
        model.onShown()

        // Done only closes the notice; the ride state itself comes from the server.
        binding.passengerCanceledButtonDone.setOnClickListener {
            // With no attached activity the tap is ignored.
            activity?.finish()
        }
    }

    private fun setText() {
        with(binding) {
            passengerCancelTitle.text = string(R.string.passenger_canceled_title)
            passengerCancelSubtitle.text = string(R.string.passenger_canceled_subtitle)
        }
    }
}
