/*
 * Shows three cancel options and turns the tap into this activity's result. The binding exists
 * only between onCreateView and onDestroyView, and setText and the click listeners are wired in
 * onViewCreated inside that window. Each button finishes the host activity, so exactly one choice
 * is returned per visit.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentCancelMenuBinding
import com.quaretia.empower.driver.string

class CancelMenuFragment : DriverFragment() {

    private var _binding: FragmentCancelMenuBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null then.
     */
    private val binding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view after it is destroyed.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCancelMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()

        // Do not cancel button ends the activity without a value
        binding.dontCancel.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }

        // "Cancel all rides" button ends the activity with a value for the caller
        binding.cancelMenuCancelAll.setOnClickListener {
            val intent = Intent()
            intent.putExtra(CancelMenuActivity.RESULT, CancelMenuActivity.RESULT_CANCEL_ALL)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }

        // "Cancel next ride" button ends the activity with a value for the caller
        binding.cancelMenuCancelNext.setOnClickListener {
            val intent = Intent()
            intent.putExtra(CancelMenuActivity.RESULT, CancelMenuActivity.RESULT_CANCEL_NEXT)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * Labels come from string resources through the string helper rather than from the layout.
     */
    private fun setText() {
        with(binding) {
            dontCancel.text = string(R.string.dont_cancel)
            cancelMenuCancelAll.text = string(R.string.cancel_all_rides)
            cancelMenuCancelNext.text = string(R.string.cancel_next_ride)
        }
    }
}
