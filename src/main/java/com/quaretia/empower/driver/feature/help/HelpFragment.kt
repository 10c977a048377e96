/*
 * Shows the help menu and sends each button to a different channel. In-ride support dials a phone
 * number. Technical support, payment questions and suggestions all open the same contact-form URL,
 * which carries the driver id, and FAQs opens a separate URL. Logout asks for confirmation, clears
 * the session and relaunches the app from its launch screen; delete account opens
 * DeleteAccountActivity, which confirms and deletes separately.
 */
package com.quaretia.empower.driver.feature.help

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentHelpBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.launchUrl
import com.quaretia.empower.shared.tel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpFragment : DriverBindingFragment<FragmentHelpBinding>() {
    private val model: HelpViewModel by viewModel()

    /**
     * attachToParent is false because the fragment system adds the returned view to the container
     * itself.
     */
    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHelpBinding {
        return FragmentHelpBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()
        setListeners()
    }

    private fun setText() {
        binding.apply {
            helpButtonTechnicalSupport.text = string(R.string.technical_support)
            helpButtonPaymentQuestions.text = string(R.string.payment_questions)
            helpButtonInRideSupport.text = string(R.string.in_ride_support)
            helpButtonSuggestions.text = string(R.string.suggestions)
            helpButtonFaqs.text = string(R.string.faqs)
            helpLogout.text = string(R.string.logout)
            helpDeleteAccount.text = string(R.string.delete_account)
        }
    }

    private fun setListeners() {
        binding.apply {
            helpButtonInRideSupport.setOnClickListener {
                tel(string(R.string.driver_help_support_phone))
            }

            // Three topics share one contact form; the buttons differ only in their labels.
            helpButtonTechnicalSupport.setOnClickListener {
                launchContactForm()
            }

            helpButtonPaymentQuestions.setOnClickListener {
                launchContactForm()
            }

            helpButtonSuggestions.setOnClickListener {
                launchContactForm()
            }

            helpButtonFaqs.setOnClickListener {
                launchUrl(requireContext(), string(R.string.driver_help_faqs_url))
            }

            // Logout only proceeds after the driver picks yes; no simply dismisses the dialog.
            helpLogout.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.logout_confirm)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        logout()
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
            }

            helpDeleteAccount.setOnClickListener {
                DeleteAccountActivity.start(requireActivity())
            }
        }
    }

    private fun launchContactForm() {
        // The driver id is formatted into the form URL on each click, so it always reflects the id
        // currently stored in preferences.
        launchUrl(requireContext(), string(R.string.driver_help_contact_form_url, model.driverId))
    }

    private fun logout() {
        model.logout()

        // The cast throws if the fragment is no longer attached, because activity is then null.
        val application = activity?.application as EmpowerDriverApplication
        application.restartKoin()

        // The launch intent is resolved after Koin is restarted; it uses the same clear-top and
        // clear-task flags as DeleteAccountActivity.driverLogout.
        val intent = requireActivity().packageManager.getLaunchIntentForPackage(requireActivity().packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
