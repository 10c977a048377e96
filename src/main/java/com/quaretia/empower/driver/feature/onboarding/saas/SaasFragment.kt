/*
 * Shows the SaaS agreement in a web view and lets the user accept it before submitting. It
 * observes four LiveData streams from SaasViewModel: the URL to load, a loading flag that drives a
 * progress dialog, error types shown as toasts, and submit success, which opens OnboardingActivity
 * and finishes the current activity. Checking the box enables Continue and unchecking it disables
 * it; tapping Continue calls submitSaas.
 */
package com.quaretia.empower.driver.feature.onboarding.saas

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardSaasBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SaasFragment : DriverFragment() {

    private val model by viewModel<SaasViewModel>()

    private var _binding: FragmentOnboardSaasBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val binding: FragmentOnboardSaasBinding get() = checkNotNull(_binding)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardSaasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()

        // Every observer uses viewLifecycleOwner so it stops when the view is destroyed and is
        // attached again when the view is recreated.
        model.url.observe(viewLifecycleOwner) { url ->
            binding.saasWebview.loadUrl(url)
            binding.saasWebview.settings.javaScriptEnabled = true
        }

        binding.saasAcceptCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.saasButtonContinue.isEnabled = isChecked
        }

        binding.saasAcceptText.setOnClickListener {
            // Toggling the checkbox from its label also fires the listener above, so Continue
            // follows the label taps too.
            binding.saasAcceptCheckbox.isChecked = !binding.saasAcceptCheckbox.isChecked
        }

        model.onError.observe(viewLifecycleOwner) { errorType ->
            when (errorType) {
                ErrorType.NETWORK -> {
                    toast(requireContext(), string(R.string.network_error_try_again))
                }
                // An unknown error closes the host activity, while a network error only shows a
                // toast and leaves Continue usable for a retry.
                ErrorType.UNKNOWN -> {
                    toast(requireContext(), string(R.string.unexpected_error_quit))
                    activity?.finish()
                }
                else -> {}
            }
        }

        // The observed value is ignored, since any emission means the agreement was saved.
        model.onSubmitSuccess.observe(viewLifecycleOwner) {
            startActivity(Intent(activity, OnboardingActivity::class.java))
            activity?.finish()
        }

        model.onLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showProgressDialog(R.string.submitting)
            else dismissProgressDialog()
        }

        binding.saasButtonContinue.setOnClickListener {
            model.submitSaas()
        }
    }

    private fun setText() {
        binding.saasAcceptText.text = string(R.string.i_accept_the_saas_agreement)
        binding.saasButtonContinue.text = string(R.string.continue_)
    }
}
