/*
 * Runs the driver's cancel screen, where each of three buttons asks the view model to cancel the
 * ride with its own reason. The fragment only calls onCancel and reacts to four LiveData streams
 * from DriverCancelViewModel. Success shows a toast and closes the activity, and loading shows or
 * hides a progress dialog. Error resets any button still active and shows a toast, and each ride
 * update decides whether the no-show button is visible. All view access goes through the binding,
 * which exists only between onCreateView and onDestroyView.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.repository.CancelReason
import com.quaretia.empower.driver.databinding.FragmentDriverCancelBinding
import com.quaretia.empower.driver.feature.help.HelpActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.futureOrNull
import com.quaretia.empower.shared.model.NextStop
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class DriverCancelFragment : DriverFragment() {

    private val model: DriverCancelViewModel by viewModel()

    private var _binding: FragmentDriverCancelBinding? = null
    /**
     * Throws on the !! if read before onCreateView or after onDestroyView, so only use it while
     * the view exists.
     */
    private val binding: FragmentDriverCancelBinding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // old view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDriverCancelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()

        // Observers use viewLifecycleOwner, so they stop with the view and never touch a cleared
        // binding.
        model.success.observe(viewLifecycleOwner) {
            toast(context, string(R.string.ride_cancelled))
            activity?.finish()
        }
        model.loading.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog(string(R.string.cancelling))
            } else {
                dismissProgressDialog()
            }
        }
        model.error.observe(viewLifecycleOwner) {
            // A failed request leaves the chosen button active, so toggling it here lets the
            // driver press it again to retry.
            if (binding.driverCancelButtonNormal.isActive) {
                binding.driverCancelButtonNormal.toggleState()
            }
            if (binding.driverCancelButtonUnsafe.isActive) {
                binding.driverCancelButtonUnsafe.toggleState()
            }
            toast(context, string(R.string.error_occurred_retry))
        }
        model.ride.observe(viewLifecycleOwner) {
            // A null ride closes the screen, because there is nothing left to cancel.
            if (it == null) {
                activity?.finish()
                return@observe
            }
            // No-show is offered only at an intermediate stop once the no-show timeout has passed.
            if (it.nextStop?.status == NextStop.Status.Arrived &&
                it.nextStop?.index!! < it.stops.lastIndex
            ) {
                // Example with three stops (lastIndex 2): arrived at index 1 gets to this check,
                // while arrived at index 2 takes the else branch and hides the button. A null
                // noShowTimeout, or a null from futureOrNull, leaves timeout null and shows the
                // button. Any non-null result hides it.
                val timeout = if (it.noShowTimeout != null) {
                    it.noShowTimeout!!.futureOrNull()
                } else {
                    null
                }
                if (timeout == null) {
                    binding.driverCancelButtonNoShow.visibility = View.VISIBLE
                } else {
                    binding.driverCancelButtonNoShow.visibility = View.GONE
                }
            } else {
                binding.driverCancelButtonNoShow.visibility = View.GONE
            }
        }

        binding.driverCancelBack.setOnClickListener {
            activity?.finish()
        }
        binding.driverCancelHelp.setOnClickListener {
            HelpActivity.start(activity)
        }
        // Each button sends one fixed CancelReason, and the observers above handle the outcome the
        // same way for all of them.
        binding.driverCancelButtonUnsafe.setOnActiveListener {
            model.onCancel(CancelReason.UNSAFE_PASSENGER)
        }
        binding.driverCancelButtonNoShow.setOnActiveListener {
            model.onCancel(CancelReason.NO_SHOW)
        }
        binding.driverCancelButtonNormal.setOnActiveListener {
            model.onCancel(CancelReason.OTHER)
        }
    }

    /**
     * Texts are set in code through string(...) rather than in the layout.
     */
    private fun setText() {
        binding.driverCancelBack.text = string(R.string.back)
        binding.driverCancelTitle.text = string(R.string.cancel_confirm)
        binding.driverCancelText.text = string(R.string.cancel_delayed_payment)
    }
}
