/*
 * Collects a TLC license number, hands it to NycTlcViewModel for submission, and updates the
 * screen from the model's LiveData streams. onViewCreated wires everything in one pass: labels and
 * the onboarding flag come first, then observers for prefilled data, success, loading and errors,
 * then the input and button listeners. The continue button trims the input and submits it. The
 * model's answers decide whether a progress dialog, an inline error, an alert, a toast or
 * navigation follows.
 */
package com.quaretia.empower.driver.feature.onboarding.nyctlc

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isGone
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardNyctlcBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.setHeightForDevice
import org.koin.androidx.viewmodel.ext.android.viewModel

class NycTlcFragment : DriverFragment() {

    private var _binding: FragmentOnboardNyctlcBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled when the view
     * goes; any use outside that window throws.
     */
    private val binding get() = _binding!!

    private val model: NycTlcViewModel by viewModel()

    /**
     * Overwritten from the intent in setText. The success observer reads it, so setText must run
     * before setObservers.
     */
    private var isOnboarding: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardNyctlcBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()
        setUISizes()
        setKeyboardType()
        setObservers()
        setErrorObservers()
        setUiListeners()
        setBackPressListener()
    }

    private fun setBackPressListener() {
        // Without this, the toolbar's home item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        // While enabled, this callback takes system back, which then opens the exit confirmation
        // instead of leaving the screen.
        activity?.onBackPressedDispatcher?.addCallback {
            showConfirmExitDialog()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                showConfirmExitDialog()
                // Home gives false after the dialog opens; every other item id falls through to
                // true.
                return false
            }
        }
        return true
    }

    private fun setKeyboardType() = with(binding) {
        // The keyboard type comes from a string resource; anything but "numeric" gives a text keyboard
        val keyboardType =
            if (string(this@NycTlcFragment, R.string.tlc_license_keyboard) == "numeric") {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT
            }
        nyctlcInputTlcnumber.inputType = keyboardType
    }

    private fun setUISizes() {
        binding.infoTextHeaderSpace.setHeightForDevice(30, 40, 8)
    }

    private fun setText() = with(binding) {
        // A missing extra or a detached activity counts as onboarding.
        isOnboarding = activity?.intent?.getBooleanExtra("EXTRA_ONBOARDING", true) ?: true
        if (isOnboarding) {
            nyctlcButtonContinue.text = string(this@NycTlcFragment, R.string.continue_)
        } else {
            nyctlcButtonContinue.text = string(this@NycTlcFragment, R.string.save)
        }
        nyctlcInputTlcnumber.hint = string(this@NycTlcFragment, R.string.tlc_license_placeholder)
        enterTclPrompt.text = string(this@NycTlcFragment, R.string.tlc_required_prompt_text)
        val extraInfoTitle = string(this@NycTlcFragment, R.string.tlc_extra_info_title)
        // A blank title resource hides the subtitle.
        binding.infoSubtitle.isGone = extraInfoTitle.isBlank()
        binding.infoSubtitle.text = extraInfoTitle
        binding.infoText.text = string(this@NycTlcFragment, R.string.tlc_extra_info)
    }

    private fun setErrorObservers() {
        model.validationErrorTlcNumber.observe(viewLifecycleOwner) { error ->
            binding.nyctlcInputTlcnumberLayout.error = error?.title ?: ""
            if (error?.showAlert == true) {
                showErrorAlert(error.error, error.title)
            }
        }

        model.onError.observe(viewLifecycleOwner) { error ->
            if (error is ErrorType.VALIDATION) {
                showErrorAlert(string(this, R.string.onboarding_fields_invalid), null)
            } else if (error == ErrorType.NETWORK) {
                toast(requireContext(), string(this, R.string.network_error_try_again))
            } else {
                toast(requireContext(), string(this, R.string.unexpected_error_quit))
                activity?.finish()
            }
        }
    }

    private fun showErrorAlert(error: String?, title: String?) {
        // Without a message no dialog opens; the title is set only when present.
        if (error == null) return
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(error)
            .setPositiveButton(R.string.ok, null)
            .let {
                if (title != null) it.setTitle(title) else it
            }
            .show()
    }

    private fun setUiListeners() = with(binding) {

        RxTextView.textChanges(nyctlcInputTlcnumber)
            .subscribe {
                // Any edit clears the inline error until the next validation result.
                binding.nyctlcInputTlcnumberLayout.error = null
            }

        nyctlcButtonContinue.setOnClickListener { submitData() }
    }

    private fun setObservers() = with(binding) {
        model.onboardData.observe(viewLifecycleOwner) {
            // Fills the input with the license already stored in the model.
            nyctlcInputTlcnumber.setText(it.tlc)
        }

        model.onSubmitSuccess.observe(viewLifecycleOwner) {
            // if it is onboarding, go to next step
            if (isOnboarding) {
                // During onboarding the next onboarding step starts before this screen finishes.
                // When editing, the screen just closes.
                OnboardingActivity.start(activity)
            }
            activity?.finish()
        }

        model.onLoading.observe(viewLifecycleOwner) { showLoading ->
            if (showLoading) showProgressDialog(R.string.submitting) else dismissProgressDialog()
        }
    }

    private fun submitData() = with(binding) {
        // Surrounding whitespace is dropped before submission. Validating the value is left to the
        // model.
        val tlc = nyctlcInputTlcnumber.text.toString().trim()
        model.submitNycTlcInfo(tlc)
    }
}
