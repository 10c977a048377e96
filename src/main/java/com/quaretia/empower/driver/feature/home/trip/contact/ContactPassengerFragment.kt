/*
 * Shows call, text-message and cancel buttons and ends the host activity with a result chosen by
 * the button tapped. Call and text return RESULT_OK with RESULT_CALL or RESULT_TEXT under the
 * ContactPassengerActivity.RESULT extra, while cancel returns RESULT_CANCELED with no data. The
 * binding exists only between onCreateView and onDestroyView, so every view access must fall
 * inside that window.
 */
package com.quaretia.empower.driver.feature.home.trip.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentContactPassengerBinding
import com.quaretia.empower.driver.string

class ContactPassengerFragment : DriverFragment() {

    private var _binding: FragmentContactPassengerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views after its view
        // is gone.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentContactPassengerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Labels come from string resources through the string helper, after the binding exists.
        setText()

        binding.contactPassengerButtonCancel.setOnClickListener { _ ->
            activity?.setResult(Activity.RESULT_CANCELED)
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.finish()
        }

        binding.contactPassengerButtonCall.setOnClickListener { _ ->
            val returnIntent = Intent()
            // The caller reads this extra to tell a call from a text, because both return
            // RESULT_OK.
            returnIntent.putExtra(ContactPassengerActivity.RESULT, ContactPassengerActivity.RESULT_CALL)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }

        binding.contactPassengerButtonText.setOnClickListener { _ ->
            val returnIntent = Intent()
            returnIntent.putExtra(ContactPassengerActivity.RESULT, ContactPassengerActivity.RESULT_TEXT)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }
    }

    private fun setText() {
        binding.contactPassengerButtonCall.text = string(R.string.call)
        binding.contactPassengerButtonText.text = string(R.string.text_message)
        binding.contactPassengerButtonCancel.text = string(R.string.cancel)
    }
}
