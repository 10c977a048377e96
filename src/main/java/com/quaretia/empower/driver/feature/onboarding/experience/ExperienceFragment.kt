/*
 * Shows a dropdown of experience choices from the view model, prefilled with the stored answer,
 * and sends the chosen label back for submission. onViewCreated wires the observers. Errors become
 * a dialog or toast, and an unknown error also closes the activity. The stored answer fills the
 * dropdown, success finishes the activity (first starting OnboardingActivity when onboarding), and
 * loading toggles a progress dialog. Back press and the home item both ask to confirm exit when
 * onboarding or when the dropdown text differs from the stored value.
 */
package com.quaretia.empower.driver.feature.onboarding.experience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.activity.addCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardExperienceBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast

class ExperienceFragment : DriverFragment() {

    private var _binding: FragmentOnboardExperienceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws if read outside that span.
     */
    private val binding get() = _binding!!
    private val model: ExperienceViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardExperienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        setDropdown()
        setBackPressListener()
        // LiveData observers
        model.onError.observe(viewLifecycleOwner) { errorType ->
            when (errorType) {
                is ErrorType.VALIDATION -> {
                    // VALIDATION is matched with is because the view model constructs a new
                    // instance per error, while NETWORK and UNKNOWN are matched by equality.
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.onboarding_fields_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
                ErrorType.NETWORK -> toast(requireContext(), string(R.string.network_error_try_again))
                ErrorType.UNKNOWN -> {
                    toast(requireContext(), string(R.string.unexpected_error_quit))
                    activity?.finish()
                }
                else -> {}
            }
        }
        model.pastExperience.observe(viewLifecycleOwner) {
            // After the stored label is written, setDropdown installs a fresh adapter built from
            // the full displayExperience list.
            binding.experienceDropdown.setText(it)
            setDropdown()
        }
        model.onSubmitSuccess.observe(viewLifecycleOwner) {
            // OnboardingActivity is started only in onboarding mode, but in both modes this
            // screen's activity then finishes.
            if (isOnboarding()) OnboardingActivity.start(activity)
            activity?.finish()
        }
        model.onLoading.observe(viewLifecycleOwner) {
            // A true value shows the submitting dialog, and false dismisses it.
            if (it) showProgressDialog(R.string.submitting)
            else dismissProgressDialog()
        }
        // Event listeners
        binding.experienceButtonContinue.setOnClickListener { submit() }
    }

    /**
     * Defaults to true when the extra is missing or the fragment has no activity, matching the
     * activity's own default.
     */
    fun isOnboarding() = activity?.intent?.getBooleanExtra(EXTRA_ONBOARDING, true) ?: true

    private fun setBackPressListener() {
        // Onboarding always asks for confirmation even without edits, while outside onboarding the
        // prompt appears only when hasUnsavedChanges is true.
        activity?.onBackPressedDispatcher?.addCallback {
            if (isOnboarding() || hasUnsavedChanges()) {
                showConfirmExitDialog(this@ExperienceFragment)
            }
            else {
                activity?.finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Applies the same onboarding-or-unsaved rule to the toolbar home item, and any other item
        // is reported as handled by returning true.
        val home = item.itemId == android.R.id.home
        if (home) {
            if (isOnboarding() || hasUnsavedChanges()) {
                showConfirmExitDialog(this)
                return false
            } else {
                activity?.finish()
            }
        }
        return true
    }

    private fun setText() {
        if (isOnboarding()) {
            // onboarding
            binding.experienceButtonContinue.text = string(R.string.continue_)
        } else {
            // Outside onboarding the continue button is hidden, so submission comes from the
            // activity's toolbar submit action.
            binding.experienceButtonContinue.visibility = View.GONE
        }
        // common
        binding.experienceText.apply {
            text = string(R.string.have_you_ever_driven_for_uber_or_lyft)
        }
        binding.experienceDropdownLayout.hint = string(R.string.experience_label)
    }

    private fun setDropdown() {
        // Choices appear in the view model's displayExperience order, which is also the order used
        // for the label-to-code mapping.
        val items = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, model.displayExperience)
        binding.experienceDropdown.setAdapter(items)
    }

    fun submit() {
        // Passes the displayed label, not a code; the view model maps it back, and empty text
        // produces a validation error.
        model.submitExperience(binding.experienceDropdown.text.toString())
    }

    /**
     * A null stored value never equals a String, so with nothing loaded any text counts as a
     * change: null versus an empty string gives true.
     */
    fun hasUnsavedChanges(): Boolean =
        model.pastExperience.value != binding.experienceDropdown.text.toString()

    companion object {
        // Must match the activity's EXTRA_ONBOARDING key for the flag to be read back.
        private const val EXTRA_ONBOARDING = "EXTRA_ONBOARDING"
    }
}
