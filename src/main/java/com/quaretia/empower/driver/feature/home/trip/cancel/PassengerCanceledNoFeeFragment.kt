/*
 * Shows the notice for a cancellation that pays no fee. It sets only a title, reports to the
 * shared view model that it is shown, which plays the cancel sound, and closes the host activity
 * on Done.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentPassengerCanceledNoFeeBinding
import com.quaretia.empower.driver.string
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Notice for a cancellation that pays the driver no fee (Type.NO_FEE).
 */
class PassengerCanceledNoFeeFragment : DriverBindingFragment<FragmentPassengerCanceledNoFeeBinding>() {

    /**
     * Taken from the activity, so the cancel sound plays once even when both the activity and this
     * fragment report that the notice is shown.
     */
    private val model: PassengerCanceledViewModel by activityViewModel()

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPassengerCanceledNoFeeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        // Safe to repeat when the view is recreated; the model plays the sound only on the first
        // call.
        model.onShown()

        // Done only closes the notice; the ride state itself comes from the server.
        binding.passengerCanceledButtonDone.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setText() {
        // This layout has only a title to fill in, unlike the other two notices, which also set a
        // subtitle.
        with(binding) {
            passengerCancelNofeeTitle.text = string(R.string.passenger_canceled_no_fee_title)
        }
    }
}
