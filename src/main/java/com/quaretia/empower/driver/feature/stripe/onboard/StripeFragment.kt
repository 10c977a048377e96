/*
 * Shows the Stripe onboarding prompt and opens StripeWebviewActivity when the user continues.
 * Redirect intents forwarded by StripeActivity bring the authorization code, which goes to
 * StripeViewModel.submitCode. The fragment observes the model. A validation error shows a dialog,
 * and a network error shows a toast. Loading toggles a progress dialog. Success starts
 * CheckrActivity or the home screen, depending on isCheckrRequired, and then finishes the
 * activity. codeSubmitted keeps a code from being sent twice.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardStripeBinding
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class StripeFragment : DriverFragment() {

    private val model: StripeViewModel by viewModel()

    /**
     * Kept only in memory, so a recreated fragment starts at false again.
     */
    private var codeSubmitted: Boolean = false

    private var _binding: FragmentOnboardStripeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardStripeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stripeButtonTitle.text =
            string(R.string.stripe_onboard_text)
        binding.stripeButtonContinue.text =
            string(R.string.go_to_stripe)
        binding.stripeButtonContinue.setOnClickListener {
            startActivity(Intent(activity, StripeWebviewActivity::class.java))
        }
        model.onError.observe(viewLifecycleOwner) {
            when (it) {
                is ErrorType.VALIDATION -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.error_occurred_retry)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
                ErrorType.NETWORK -> {
                    toast(requireContext(), string(R.string.network_error_try_again))
                }
                // Any other ErrorType value is silently ignored.
                else -> {}
            }
        }
        model.onSubmitSuccess.observe(viewLifecycleOwner) {
            if (model.isCheckrRequired()) {
                CheckrActivity.start(activity)
            } else {
                HomeActivity.startAndShowOnboardingComplete(activity)
            }
            // Finishing after starting the next screen takes onboarding off the back stack.
            activity?.finish()
        }
        model.onLoading.observe(viewLifecycleOwner) {
            if (it) showProgressDialog(R.string.submitting) else dismissProgressDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    // The redirect carries the authorization code; it is submitted only once.
    fun onNewIntent(intent: Intent) {
        // An intent without data is ignored and leaves codeSubmitted unchanged.
        val url = intent.data ?: return
        if (codeSubmitted) return
        // A redirect missing "code" gives submitCode null and leaves a later redirect free.
        val code = url.getQueryParameter("code")
        // For example, a redirect with ?code=abc sets this true and submits abc, and any later
        // redirect returns at the check above.
        codeSubmitted = code != null
        model.submitCode(code)
    }
}
