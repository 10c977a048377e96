package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentPassengerCanceledNoFeeBinding
import com.quaretia.empower.driver.string
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Notice for a cancellation that pays the driver no fee (Type.NO_FEE).
 */
class PassengerCanceledNoFeeFragment : DriverFragment() {

    private val model: PassengerCanceledViewModel by activityViewModel()

    /**
     * Held only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentPassengerCanceledNoFeeBinding? = null
    private val binding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPassengerCanceledNoFeeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        model.onShown()

        // Done only closes the notice; the ride state itself comes from the server.
        binding.passengerCanceledButtonDone.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setText() {
        with(binding) {
            passengerCancelNofeeTitle.text = string(R.string.passenger_canceled_no_fee_title)
        }
    }
}
