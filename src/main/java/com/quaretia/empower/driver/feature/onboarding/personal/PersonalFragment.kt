/*
 * Drives the personal-details form, used both during onboarding and later for editing. It loads
 * stored values from the view model's LiveData into the inputs. It turns each validation or error
 * emission into a field error, toast or dialog. Rx text listeners clear a field's error as the
 * user edits it. `submit` collects the current inputs and hands them to the model. A successful
 * submit finishes the activity, first starting `OnboardingActivity` when onboarding. Back and Up
 * ask for confirmation while onboarding, or when the inputs differ from the loaded data.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardPersonalBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.linkify
import com.quaretia.empower.shared.performTouchEvent
import com.quaretia.empower.shared.setMovementMethod
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

class PersonalFragment : DriverFragment() {

	/**
	 * Holds the view binding only between `onCreateView` and `onDestroyView`. Reading `binding`
	 * outside that window throws because of the `!!`.
	 */
	private var _binding: FragmentOnboardPersonalBinding? = null
	private val binding
		get() = _binding!!
	/**
	 * Both arrays are lateinit and are assigned in `onViewCreated` before any dropdown adapter is
	 * built from them.
	 */
	private lateinit var genders: Array<String>
	private lateinit var states: Array<String>
	private val model: PersonalViewModel by viewModel()

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
		_binding = null
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentOnboardPersonalBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Must run before `setStatesDropdown`/`setGenderDropdown` below, which read these lateinit
		// arrays.
		genders = model.displayGenders
		states = resources.getStringArray(R.array.state_array)

		setText()
		setStatesDropdown()
		setGenderDropdown()
		setObservers()
		setErrorObservers()
		setUiListeners()
		setBackPressListener()
	}

	/**
	 * Falls back to `true` when there is no activity or no extra, so only an explicit `false`
	 * extra selects editing mode.
	 */
	fun isOnboarding() = activity?.intent?.getBooleanExtra("EXTRA_ONBOARDING", true) ?: true

	/**
	 * Registers the options menu so `onOptionsItemSelected` receives the Up button, and routes
	 * system Back through the same confirm-or-finish rule.
	 */
	private fun setBackPressListener() {
		setHasOptionsMenu(true)
		activity?.onBackPressedDispatcher?.addCallback {
			// While onboarding, Back always shows the confirm dialog. In editing mode it only does
			// so when `hasUnsavedChanges` reports a difference; otherwise the activity simply
			// finishes.
			if (isOnboarding() || hasUnsavedChanges()) showConfirmExitDialog(this@PersonalFragment)
			else activity?.finish()
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			if (isOnboarding() || hasUnsavedChanges()) {
				showConfirmExitDialog(this)
				// Returns false after showing the dialog. Every other path, including items other
				// than Home, returns true.
				return false
			}
			else activity?.finish()
		}
		return true
	}

	private fun setText() {
		// Onboarding shows a "continue" label. Editing mode hides the button and disables and dims
		// the gender dropdown, so gender cannot be changed there.
		if (isOnboarding()) {
			binding.personalButtonContinue.text = string(R.string.continue_)
		}
		else {
			binding.personalDropdownGender.isEnabled = false
			binding.personalDropdownGender.alpha = 0.5f
			binding.personalButtonContinue.visibility = View.GONE
		}
		binding.personalInputEmailLayout.hint = string(R.string.email_address)
		binding.personalInputStreetLayout.hint = string(R.string.street_address)
		binding.personalInputCityLayout.hint = string(R.string.city)
		binding.personalDropdownStatesLayout.hint = string(R.string.state)
		binding.personalInputZipLayout.hint = string(R.string.zip)
		binding.personalDropdownGenderLayout.hint = string(R.string.gender)
		binding.personalInputBirthdateLayout.hint = string(R.string.date_of_birth)
	}

	/**
	 * The emitted values are ignored. Any emission sets a fixed message on the matching layout,
	 * and `setUiListeners` clears it again once that field's text changes.
	 */
	private fun setErrorObservers() {
		model.validationErrorEmail.observe(viewLifecycleOwner) {
			binding.personalInputEmailLayout.error = string(R.string.email_invalid)
		}
		model.validationErrorStreet.observe(viewLifecycleOwner) {
			binding.personalInputStreetLayout.error = string(R.string.street_invalid)
		}
		model.validationErrorCity.observe(viewLifecycleOwner) {
			binding.personalInputCityLayout.error = string(R.string.city_invalid)
		}
		model.validationErrorState.observe(viewLifecycleOwner) {
			binding.personalDropdownStatesLayout.error = string(R.string.state_invalid)
		}
		model.validationErrorZip.observe(viewLifecycleOwner) {
			binding.personalInputZipLayout.error = string(R.string.zip_invalid)
		}
		model.validationErrorGender.observe(viewLifecycleOwner) {
			binding.personalDropdownGenderLayout.error = string(R.string.gender_invalid)
		}
		model.validationErrorDob.observe(viewLifecycleOwner) {
			binding.personalInputBirthdateLayout.error = string(R.string.dob_invalid)
		}
		model.onError.observe(viewLifecycleOwner) {
			when (it) {
				ErrorType.NETWORK -> toast(requireContext(), string(R.string.network_error_try_again))
				is ErrorType.VALIDATION -> {
					// A VALIDATION error may carry its own message; when it is null, a generic
					// "fields invalid" text is shown instead.
					val msg = it.message ?: getString(R.string.onboarding_fields_invalid)
					MaterialAlertDialogBuilder(requireContext())
						.setMessage(msg)
						.setPositiveButton(R.string.ok, null)
						.show()
				}
				// An unknown error is treated as fatal: it shows a toast and closes the activity.
				ErrorType.UNKNOWN -> {
					toast(requireContext(), string(R.string.unexpected_error_quit))
					activity?.finish()
				}
				ErrorType.UNDERAGE -> {
					MaterialAlertDialogBuilder(requireContext())
						.setMessage(R.string.onboarding_underage)
						.setPositiveButton(R.string.ok, null)
						.show()
				}
				// The observed value can be null, so the `when` needs this branch to be
				// exhaustive; null does nothing.
				null -> {
				}
			}
		}
		model.validationErrorInvalidAddress.observe(viewLifecycleOwner) {
			val dialog = MaterialAlertDialogBuilder(requireContext())
				.setMessage(string(R.string.invalid_address).linkify())
				.setPositiveButton(R.string.ok, null)
				.show()
			// Runs after `show()` so the dialog's message view exists. It lets the links added by
			// `linkify()` respond to taps.
			dialog.setMovementMethod()
		}
		model.validationErrorUnauthorizedAddress.observe(viewLifecycleOwner) {
			showUnauthorizedAddressPopup()
		}
	}

	private fun setUiListeners() {
		// Each subscription clears only its own field's error, so errors on other fields remain
		// until those fields are edited.
		RxTextView.textChanges(binding.personalInputEmail).subscribe {
			binding.personalInputEmailLayout.error = null
		}
		RxTextView.textChanges(binding.personalInputStreet).subscribe {
			binding.personalInputStreetLayout.error = null
		}
		RxTextView.textChanges(binding.personalInputCity).subscribe {
			binding.personalInputCityLayout.error = null
		}
		RxTextView.textChanges(binding.personalDropdownStates).subscribe {
			binding.personalDropdownStatesLayout.error = null
		}
		RxTextView.textChanges(binding.personalInputZip).subscribe {
			binding.personalInputZipLayout.error = null
		}
		RxTextView.textChanges(binding.personalDropdownGender).subscribe {
			binding.personalDropdownGenderLayout.error = null
		}
		RxTextView.textChanges(binding.personalInputBirthdate).subscribe {
			binding.personalInputBirthdateLayout.error = null
		}
		// `throttleFirst` ignores further taps for 300 ms after one is handled, so a quick double
		// tap opens only one date picker.
		RxView.clicks(binding.personalInputBirthdate).throttleFirst(300, TimeUnit.MILLISECONDS)
			.subscribe { displayBirthdayPicker() }
		binding.personalButtonContinue.setOnClickListener { submit() }
	}

	private fun setObservers() {
		// Fills the form from the loaded data. The birthday is converted from server format and
		// the gender to its display text. Each dropdown's adapter is rebuilt from the full array
		// right after its `setText`.
		model.onboardData.observe(viewLifecycleOwner) {
			binding.personalInputEmail.setText(it.email)
			binding.personalInputStreet.setText(it.address)
			binding.personalInputCity.setText(it.city)
			binding.personalInputZip.setText(it.zip)
			if (it.birthday != null) binding.personalInputBirthdate.setText(model.serverDateToDisplayDate(it.birthday))
			if (it.gender != null) {
				binding.personalDropdownGender.setText(model.getFormattedGender(it.gender))
				setGenderDropdown()
			}
			if (it.state != null) {
				binding.personalDropdownStates.setText(it.state)
				setStatesDropdown()
			}
			// The unauthorized-address popup appears only when address, city, zip, state and
			// location are all present but the model reports no onboarding region.
			if (!model.isOnboardRegionDefined() && it.address != null && it.city != null && it.zip != null && it.state != null && it.location != null) {
				showUnauthorizedAddressPopup()
			}
		}
		model.onSubmitSuccess.observe(viewLifecycleOwner) {
			// When onboarding, the next onboarding step is launched before the current activity
			// finishes. In editing mode the activity just finishes.
			if (isOnboarding()) startActivity(
				Intent(
					activity,
					OnboardingActivity::class.java
				)
			)
			activity?.finish()
		}
		model.onLoading.observe(viewLifecycleOwner) {
			// Mirrors the model's loading flag: true shows the "submitting" progress dialog, false
			// dismisses it.
			if (it) showProgressDialog(R.string.submitting)
			else dismissProgressDialog()
		}
	}

	private fun setStatesDropdown() {
		val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, states)
		binding.personalDropdownStates.setAdapter(adapter)
		binding.personalDropdownStates.setOnClickListener {
			hideKeyboardAndClearFocus(binding.personalDropdownStates)
		}
		// Tapping the end icon sends a synthetic touch to the dropdown, then hides the keyboard
		// and clears focus.
		binding.personalDropdownStatesLayout.setEndIconOnClickListener {
			binding.personalDropdownStates.performTouchEvent()
			hideKeyboardAndClearFocus(binding.personalDropdownStates)
		}
	}

	private fun setGenderDropdown() {
		val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, genders)
		binding.personalDropdownGender.setAdapter(adapter)
		binding.personalDropdownGender.setOnClickListener {
			hideKeyboardAndClearFocus(binding.personalDropdownGender)
		}
		binding.personalDropdownGenderLayout.setEndIconOnClickListener {
			binding.personalDropdownGender.performTouchEvent()
			hideKeyboardAndClearFocus(binding.personalDropdownGender)
		}
	}

	private fun showUnauthorizedAddressPopup() {
		val dialog = MaterialAlertDialogBuilder(requireContext())
			.setMessage(string(R.string.state_forbidden).linkify())
			.setPositiveButton(R.string.ok, null)
			.show()
		dialog.setMovementMethod()
	}

	/**
	 * Free-text inputs are trimmed. State, gender and birthdate come from a dropdown or the picker
	 * and are sent as shown, gender as its display label.
	 */
	fun submit() {
		val email = binding.personalInputEmail.text.toString().trim()
		val street = binding.personalInputStreet.text.toString().trim()
		val city = binding.personalInputCity.text.toString().trim()
		val state = binding.personalDropdownStates.text.toString()
		val zip = binding.personalInputZip.text.toString().trim()
		val gender = binding.personalDropdownGender.text.toString()
		val birthdate = binding.personalInputBirthdate.text.toString()
		model.submitPersonal(email, street, city, state, zip, gender, birthdate)
	}

	fun hasUnsavedChanges(): Boolean {
		val data = model.onboardData.value
		return data?.email != binding.personalInputEmail.text.toString().trim() ||
				data?.address != binding.personalInputStreet.text.toString().trim() ||
				data?.city != binding.personalInputCity.text.toString().trim() ||
				data?.state != binding.personalDropdownStates.text.toString() ||
				data?.zip != binding.personalInputZip.text.toString()
			.trim() ||
				data?.gender != model.getGenderParam(binding.personalDropdownGender.text.toString()) ||
				data?.birthday?.let { model.serverDateToDisplayDate(it) } != binding.personalInputBirthdate.text.toString()
	}

	private fun displayBirthdayPicker() {
		val data = model.onboardData.value
		// The picker opens at the stored birthday when there is one; otherwise
		// `getCalendarConstraints` opens it at the 18-years-ago end date.
		val openAtDate = data?.birthday?.let { model.serverDateToEpoch(it) }
		val picker = MaterialDatePicker.Builder.datePicker()
			.setTitleText(R.string.date_of_birth)
			.setCalendarConstraints(getCalendarConstraints(openAtDate))
			.build()
		picker.show(parentFragmentManager, picker.toString())
		// The listener is attached after `show()`. The selected epoch value is written to the
		// field in display format, which also clears that field's error.
		picker.addOnPositiveButtonClickListener {
			binding.personalInputBirthdate.setText(model.epochToDisplayDate(it))
		}
	}

	/**
	 * Default start date is 100 years before now
	 * End date is 18 years before now
	 */
	private fun getCalendarConstraints(defaultOpenDate: Long?): CalendarConstraints {
		// Both calendars start at the current moment, and only the year is changed by `set`. That
		// is why the end date can reuse `startCalendar`'s month and day. For example, a current
		// date of 15 March of year Y gives a range from 15 March Y-100 to 15 March Y-18.
		val startCalendar = GregorianCalendar.getInstance()
		val endCalendar = GregorianCalendar.getInstance()
		val currentYear = startCalendar[Calendar.YEAR]
		startCalendar.set(
			currentYear - 100,
			startCalendar[Calendar.MONTH],
			startCalendar[Calendar.DAY_OF_MONTH]
		)
		// Calendar is lenient by default. On 29 February of a leap year, Y-18 is not a leap year,
		// so the end date rolls to 1 March.
		endCalendar.set(
			currentYear - 18,
			startCalendar[Calendar.MONTH],
			startCalendar[Calendar.DAY_OF_MONTH]
		)
		val date100YearsAgo = startCalendar.timeInMillis
		val date18YearsAgo = endCalendar.timeInMillis
		// Start and end bound the months that can be shown, and the validator restricts which days
		// inside them can be selected.
		return CalendarConstraints.Builder()
			.setStart(date100YearsAgo)
			.setEnd(date18YearsAgo)
			.setOpenAt(defaultOpenDate ?: date18YearsAgo)
			.setValidator(CalendarRangeValidator(date100YearsAgo, date18YearsAgo))
			.build()
	}

	/**
	 * Hides the keyboard for the given view and clears focus from the four free-text inputs.
	 */
	private fun hideKeyboardAndClearFocus(view: View) {
		hideKeyboard(view)
		binding.personalInputEmail.clearFocus()
		binding.personalInputStreet.clearFocus()
		binding.personalInputCity.clearFocus()
		binding.personalInputZip.clearFocus()
	}

}
