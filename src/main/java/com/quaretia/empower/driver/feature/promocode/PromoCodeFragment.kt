/*
 * Lets a driver type a promo code and submit it to a view model, then reacts to the view model's
 * live data. A loading flag drives a progress dialog, and a redeem response becomes either a
 * success dialog or an inline field error. Input is upper-cased with whitespace stripped, and
 * Apply stays disabled while the field is blank. Skip and the success dialog both call
 * updateOnboardingInfo; only when the view model signals success does the fragment open onboarding
 * (when flagged) and finish the host activity.
 */
package com.quaretia.empower.driver.feature.promocode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentPromoCodeBinding
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.RedeemPromoCodeResponse
import com.quaretia.empower.shared.model.RedeemPromoResponseCode
import com.quaretia.empower.shared.showKeyboard
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoCodeFragment : DriverFragment() {
    private val model by viewModel<PromoCodeViewModel>()

    private var _binding: FragmentPromoCodeBinding? = null
    /**
     * Throws if used outside the view lifecycle, because onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment object lives
        // on.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPromoCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        setUiListeners()
        setObservers()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(binding.promoCodeInput)
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are posted as two main-thread messages, so they run after onResume
        // returns and in posting order, with focus first.
        Handler(Looper.getMainLooper()).post {
            binding.promoCodeInput.requestFocus()
        }
        Handler(Looper.getMainLooper()).post {
            showKeyboard(binding.promoCodeInput)
        }
    }

    // the onboarding flag is read from the host activity's intent
    private fun isOnboarding() = (requireActivity() as PromoCodeActivity).isOnboarding()

    private fun setText() {
        // In onboarding, Skip is shown; otherwise the button is labelled Cancel but hidden, so it
        // cannot be tapped.
        if (isOnboarding()) {
            binding.buttonSkip.run {
                text = string(R.string.skip)
                visibility = View.VISIBLE
            }
        } else {
            binding.buttonSkip.run {
                text = string(R.string.cancel)
                visibility = View.GONE
            }
        }
        binding.buttonApply.run {
            // Apply starts disabled; the text-change subscription enables it once the input holds
            // non-blank text.
            isEnabled = false
            text = string(R.string.apply)
        }
        binding.promoCodeInputLayout.run {
            hint = string(R.string.driver_enter_promo_code_hint)
        }
        binding.haveACode.text = string(R.string.driver_have_a_promo_code)
        binding.enterCode.text = string(R.string.driver_enter_code_prompt)
    }

    private fun setObservers() {
        model.loading.observe(viewLifecycleOwner) {
            if (it) showProgressDialog(R.string.submitting) else dismissProgressDialog()
        }
        model.redeemPromoCodeResponse.observe(viewLifecycleOwner, ::showPromoCodeResult)
        // Any error event shows the same generic retry toast; the event's value is ignored.
        model.error.observe(viewLifecycleOwner) { toast(context, R.string.error_occurred_retry) }
        // Messages from the view model go into the same inline error slot that local redeem errors
        // use.
        model.errorMessage.observe(viewLifecycleOwner) { binding.promoCodeInputLayout.error = it }
        model.onUpdateOnboardSuccess.observe(viewLifecycleOwner) { onboardingUpdated() }
    }

    private fun setUiListeners() {
        binding.promoCodeInput.run {
            filters += InputFilter.AllCaps()
            // The += appends to the existing filter array, keeping filters set on the view;
            // filters run in array order, so AllCaps runs before whitespace removal.
            filters += whitespaceFilter

            // swallow the space key
            setOnKeyListener { _, keyCode, keyEvent ->
                keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SPACE
            }
        }
        // textChanges emits the current text on subscribe, so the button state is set right away;
        // each later edit also clears any shown error.
        RxTextView.textChanges(binding.promoCodeInput).subscribe { text ->
            binding.promoCodeInputLayout.error = null
            binding.buttonApply.isEnabled = text.toString().isNotBlank()
        }
        binding.buttonSkip.setOnClickListener {
            completeActivity()
        }
        binding.buttonApply.setOnClickListener {
            binding.promoCodeInput.text?.let { promoCode ->
                model.onSubmit(promoCode.toString())
            }
        }
    }

    /**
     * The returned text replaces the inserted chunk, so pasting "ab 12" inserts "AB12" after
     * AllCaps and this filter run.
     */
    private var whitespaceFilter = InputFilter { source, _, _, _, _, _ ->
        source!!.filterNot { it.isWhitespace() }
    }

    private fun showPromoCodeResult(redeemPromoCodeResponse: RedeemPromoCodeResponse) {
        when (redeemPromoCodeResponse.status) {
            // A success status without a message shows nothing; any other status is treated as a
            // redeem error.
            RedeemPromoResponseCode.success -> redeemPromoCodeResponse.successMessage?.let { message ->
                showPromoCodeApplied(message)
            }
            else -> showPromoCodeRedeemError(redeemPromoCodeResponse)
        }
    }

    private fun showPromoCodeApplied(message: String) {
        // OK starts the onboarding update instead of finishing directly; the screen closes when
        // the view model reports success.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(string(R.string.driver_promo_applied))
            .setMessage(message)
            .setPositiveButton(string(R.string.ok)) { _, _ ->
                completeActivity()
            }
            .show()
    }

    private fun showPromoCodeRedeemError(redeemPromoCodeResponse: RedeemPromoCodeResponse) {
        binding.promoCodeInputLayout.error = messageForResultCode(redeemPromoCodeResponse.status)
    }

    /**
     * Only ineligible gets its own text; every other status maps to the invalid-code message.
     */
    private fun messageForResultCode(responseCode: RedeemPromoResponseCode): String =
        when (responseCode) {
            RedeemPromoResponseCode.ineligible -> string(R.string.driver_error_not_eligible_promo_code)
            else -> string(R.string.driver_error_invalid_promo_code)
        }

    /**
     * Skip and the success dialog both end here; closing waits for onUpdateOnboardSuccess.
     */
    private fun completeActivity() {
        model.updateOnboardingInfo()
    }

    private fun onboardingUpdated() {
        // Onboarding is reopened only for onboarding entries; the host activity finishes either
        // way.
        if (isOnboarding())
            OnboardingActivity.start(activity)
        activity?.finish()
    }
}
