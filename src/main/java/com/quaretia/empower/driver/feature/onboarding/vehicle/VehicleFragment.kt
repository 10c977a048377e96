/*
 * Shows the driver-onboarding form for vehicle details as a chain of dropdowns and sends it to
 * VehicleViewModel. When the model's data arrives, setObservers fills the fields from any saved
 * vehicle info and builds the year list from the vehicle catalogue. Only after that does it call
 * setUiListeners, so the prefill itself runs through no change handler. A chosen year narrows the
 * makes, year and make narrow the models, and year, make and model together set the read-only
 * premium field. Continue passes every field as text to submitVehicle, and the model's LiveData
 * then drive field errors, a progress dialog, error messages and, on success, a move to
 * OnboardingActivity.
 */
package com.quaretia.empower.driver.feature.onboarding.vehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardVehicleBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.collapsibleError
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.performTouchEvent
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

class VehicleFragment : DriverFragment() {
    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this fragment and survives
     * view recreation while the fragment lives.
     */
    private val model: VehicleViewModel by viewModel()
    private var _binding: FragmentOnboardVehicleBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; the non-null assertion throws if a
     * listener or observer touches it outside that window.
     */
    private val binding get() = _binding!!

    private lateinit var colors: Array<String>
    private lateinit var seatbelts: Array<Int>
    /**
     * Filled once from the first vehicle list seen (see setYearDropdown) and reused on later
     * calls, even if a later list differs.
     */
    private lateinit var years: Array<Int>
    /**
     * Shared by the premium and for-hire dropdowns; each setup call reloads it from the same
     * resource array.
     */
    private lateinit var yesNo: Array<String>

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold it after the view is gone;
        // observers use viewLifecycleOwner, so they stop at the same point.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed-list dropdowns (color, seatbelts, premium, for-hire) are built here at once. Year,
        // make and model wait for the catalogue in setObservers, and setUiListeners is called from
        // there too.
        setText()
        setColorDropdown()
        setSeatbeltDropdown()
        setPremiumDropdown()
        setForHireDropdown()
        setObservers()
        setErrorObservers()
        setBackPressListener()
    }

    private fun setBackPressListener() {
        // Handle device back press
        activity?.onBackPressedDispatcher?.addCallback {
            showConfirmExitDialog()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle toolbar back button
        return when (item.itemId) {
            // The home item opens the exit confirmation and returns false. Every other item id
            // returns true without further action.
            android.R.id.home -> {
                showConfirmExitDialog()
                false
            }
            else -> true
        }
    }

    private fun setText() {
        // Button text and all field hints are set in code from string resources rather than read
        // from the layout.
        binding.vehicleButtonContinue.text = string(R.string.continue_)
        binding.vehicleDropdownMakeLayout.hint = string(R.string.make)
        binding.vehicleDropdownModelLayout.hint = string(R.string.model)
        binding.vehicleDropdownColorLayout.hint = string(R.string.car_color)
        binding.vehicleDropdownYearLayout.hint = string(R.string.year)
        binding.vehicleDropdownSeatbeltsLayout.hint = string(R.string.seatbelts_count)
        binding.vehicleInputLicenseLayout.hint = string(R.string.license_plate)
        binding.vehicleDropdownPremiumLayout.hint = string(R.string.premium_vehicle)
        binding.vehicleDropdownForHireLayout.hint = string(R.string.for_hire_tags)
    }

    @SuppressLint("CheckResult")
    private fun setUiListeners(vehicleList: List<Vehicle>) {
        // textChanges emits the current text as soon as it subscribes. The year, make and for-hire
        // handlers skip that first value, so the prefilled fields are not reset and the for-hire
        // dialog does not open; the others run straight away, and premium is worked out from the
        // prefilled model.
        RxTextView.textChanges(binding.vehicleDropdownYear).skipInitialValue().subscribe {
            // A new year makes the old make and model meaningless, so both errors are cleared and
            // the make list is rebuilt for the parsed year (null if the text is not a number). The
            // call with no arguments empties the model list.
            binding.vehicleDropdownYearLayout.collapsibleError = null
            binding.vehicleDropdownMakeLayout.collapsibleError = null
            // setMakeDropdown clears the make text, which fires the make handler below; with an
            // empty make that handler also yields an empty model list.
            setMakeDropdown(vehicleList, binding.vehicleDropdownYear.text.toString().toIntOrNull())
            setModelDropdown()
        }
        // Runs on each make change after subscription, including the clear done by
        // setMakeDropdown, and rebuilds the model list from the current year and make.
        RxTextView.textChanges(binding.vehicleDropdownMake).skipInitialValue().subscribe {
            binding.vehicleDropdownMakeLayout.collapsibleError = null
            setModelDropdown(
                vehicleList,
                binding.vehicleDropdownYear.text.toString().toIntOrNull(),
                binding.vehicleDropdownMake.text.toString()
            )
        }
        // Premium is "yes" only when a catalogue entry matches year, make and model exactly. A
        // typed model not in the list, or a model offered for the current year that belongs to
        // another catalogue year, finds no entry and gives "no".
        RxTextView.textChanges(binding.vehicleDropdownModel).subscribe {
            binding.vehicleDropdownModelLayout.collapsibleError = null
            val year = binding.vehicleDropdownYear.text.toString().toIntOrNull()
            val make = binding.vehicleDropdownMake.text.toString()
            val model = binding.vehicleDropdownModel.text.toString()
            // The premium field is disabled in setPremiumDropdown, so this handler is the only way
            // it changes after the prefill.
            binding.vehicleDropdownPremium.setText(
                if (vehicleList.firstOrNull { it.year == year && it.make == make && it.model == model }?.isPremium == true) string(
                    R.string.yes
                ) else string(R.string.no)
            )
        }
        RxTextView.textChanges(binding.vehicleDropdownColor).subscribe {
            binding.vehicleDropdownColorLayout.collapsibleError = null
        }
        RxTextView.textChanges(binding.vehicleDropdownSeatbelts).subscribe {
            binding.vehicleDropdownSeatbeltsLayout.collapsibleError = null
        }
        RxTextView.textChanges(binding.vehicleInputLicense).subscribe {
            binding.vehicleInputLicenseLayout.collapsibleError = null
        }
        // Any value other than "yes" (compared in lower case under the default locale) only clears
        // the error. "yes" opens a confirmation: the positive button keeps the value, while the
        // negative button or cancelling sets "no".
        RxTextView.textChanges(binding.vehicleDropdownForHire).skipInitialValue().subscribe {
            binding.vehicleDropdownForHireLayout.collapsibleError = null
            if (it.toString().lowercase(Locale.getDefault()) == "yes") {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(string(R.string.confirm_for_hire))
                    .setMessage(string(R.string.is_vehicle_for_hire))
                    .setPositiveButton(string(R.string.yes), null)
                    .setNegativeButton(string(R.string.no)) { _, _ ->
                        binding.vehicleDropdownForHire.setText(string(R.string.no))
                        // Setting "no" fires this handler again, but since the text is not "yes"
                        // no second dialog opens. The adapter is then built again with the full
                        // yes/no list.
                        setForHireDropdown()
                    }
                    .setOnCancelListener {
                        binding.vehicleDropdownForHire.setText(string(R.string.no))
                        setForHireDropdown()
                    }
                    .show()
            }
        }
        // Button Continue
        binding.vehicleButtonContinue.setOnClickListener { submitData() }
    }

    /**
     * Each validation LiveData carries no useful value; any emission just shows a fixed message on
     * its field. The text handlers in setUiListeners clear it once the field changes.
     */
    private fun setErrorObservers() {
        // Error Make
        model.validationErrorMake.observe(viewLifecycleOwner) {
            binding.vehicleDropdownMakeLayout.collapsibleError = string(R.string.make_invalid)
        }
        // Error Model
        model.validationErrorModel.observe(viewLifecycleOwner) {
            binding.vehicleDropdownModelLayout.collapsibleError = string(R.string.model_invalid)
        }
        // Error Color
        model.validationErrorColor.observe(viewLifecycleOwner) {
            binding.vehicleDropdownColorLayout.collapsibleError = string(R.string.color_invalid)
        }
        // Error year
        model.validationErrorYear.observe(viewLifecycleOwner) {
            binding.vehicleDropdownYearLayout.collapsibleError = string(R.string.year_invalid)
        }
        // Error Seatbelts
        model.validationErrorSeatbelts.observe(viewLifecycleOwner) {
            binding.vehicleDropdownSeatbeltsLayout.collapsibleError = string(R.string.seatbelts_invalid)
        }
        // Error License plate
        model.validationErrorLicensePlate.observe(viewLifecycleOwner) {
            binding.vehicleInputLicenseLayout.collapsibleError = string(R.string.license_invalid)
        }
        // Error Premium
        model.validationErrorPremium.observe(viewLifecycleOwner) {
            binding.vehicleDropdownPremiumLayout.collapsibleError = string(R.string.invalid)
        }
        // Error For Hire
        model.validationErrorForHire.observe(viewLifecycleOwner) {
            binding.vehicleDropdownForHireLayout.collapsibleError = string(R.string.invalid)
        }
        // Submit Error
        model.onError.observe(viewLifecycleOwner) {
            // VALIDATION is matched by type and the other cases by identity. A network error only
            // shows a message so the driver can retry, while UNKNOWN and any other type end the
            // activity.
            when (it) {
                is ErrorType.VALIDATION -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(string(R.string.onboarding_fields_invalid))
                        .setPositiveButton(string(R.string.ok), null)
                        .show()
                }
                ErrorType.NETWORK -> toast(
                    requireContext(),
                    string(R.string.network_error_try_again)
                )
                ErrorType.UNKNOWN -> {
                    toast(requireContext(), string(R.string.unexpected_error_quit))
                    activity?.finish()
                }
                else -> {
                    toast(requireContext(), string(R.string.unexpected_error_quit))
                    activity?.finish()
                }
            }
        }
    }

    private fun setObservers() {
        // Data
        model.data.observe(viewLifecycleOwner) {
            // The catalogue feeds the year, make and model lists and the premium lookup;
            // vehicleInfo is the driver's saved vehicle, if any.
            val vehicleList = it.vehicleList
            // Without vehicle info (a new driver) nothing is filled in; the year list, the field
            // listeners and the continue button are still wired up.
            val vehicleInfo = it.vehicleInfo ?: run {
                setYearDropdown(vehicleList)
                // Called with no catalogue or year, so the make and model lists start empty until
                // a year is picked.
                setMakeDropdown()
                setModelDropdown()
                setUiListeners(vehicleList)
                return@observe
            }
            // Set year dropdown
            if (vehicleInfo.year != null && (vehicleInfo.year ?: 0) > 0) {
                binding.vehicleDropdownYear.setText(vehicleInfo.year.toString())
            }
            setYearDropdown(vehicleList)
            // Uses the year text just set, not vehicleInfo.year, so the model list always matches
            // what the field shows. The saved model is then set with filtering off, so no
            // suggestion popup opens.
            setModelDropdown(vehicleList, binding.vehicleDropdownYear.text.toString().toIntOrNull(), vehicleInfo.make)
            binding.vehicleDropdownModel.setText(vehicleInfo.model, false)
            binding.vehicleInputLicense.setText(vehicleInfo.plate)
            // Zero seatbelts counts as unset, like null.
            if (vehicleInfo.numSeatBelts != null && vehicleInfo.numSeatBelts != 0) {
                binding.vehicleDropdownSeatbelts.setText(vehicleInfo.numSeatBelts.toString())
                setSeatbeltDropdown()
            }
            if (vehicleInfo.color != null) {
                binding.vehicleDropdownColor.setText(vehicleInfo.color)
                setColorDropdown()
            }
            // The make list is built for the prefilled year before the saved make is shown, since
            // building it clears the make text.
            setMakeDropdown(vehicleList, binding.vehicleDropdownYear.text.toString().toIntOrNull())
            if (vehicleInfo.make != null) {
                binding.vehicleDropdownMake.setText(vehicleInfo.make, false)
            }
            if (vehicleInfo.forHire != null) {
                binding.vehicleDropdownForHire.setText(
                    if (vehicleInfo.forHire == true) string(R.string.yes) else string(
                        R.string.no
                    )
                )
                setForHireDropdown()
            }
            if (vehicleInfo.premium != null) {
                // A saved premium value is shown here, but the model handler in setUiListeners
                // runs at once on subscribe and replaces it with the catalogue lookup.
                binding.vehicleDropdownPremium.setText(
                    if (vehicleInfo.premium == true) string(R.string.yes) else string(
                        R.string.no
                    )
                )
                setPremiumDropdown()
            }
            // Listeners are attached last, after every field holds its prefilled value.
            setUiListeners(vehicleList)
        }
        // Submit Success
        model.onSubmitSuccess.observe(viewLifecycleOwner) {
            // On success the next onboarding step is opened and this activity is closed.
            OnboardingActivity.start(activity)
            activity?.finish()
        }
        model.onLoading.observe(viewLifecycleOwner) {
            if (it) showProgressDialog(string(R.string.submitting))
            else dismissProgressDialog()
        }
    }

    /**
     * Fields are passed as raw strings. Model, plate, for-hire and premium are trimmed, while
     * make, color, year and seatbelts are sent as shown.
     */
    private fun submitData() {
        val make = binding.vehicleDropdownMake.text.toString()
        val modelName = binding.vehicleDropdownModel.text.toString().trim()
        val color = binding.vehicleDropdownColor.text.toString()
        val year = binding.vehicleDropdownYear.text.toString()
        val seatbelts = binding.vehicleDropdownSeatbelts.text.toString()
        val plate = binding.vehicleInputLicense.text.toString().trim()
        val forHire = binding.vehicleDropdownForHire.text.toString().trim()
        val premium = binding.vehicleDropdownPremium.text.toString().trim()
        model.submitVehicle(make, modelName, color, year, seatbelts, plate, forHire, premium)
    }

    private fun setSeatbeltDropdown() {
        // The seatbelt count is limited to the fixed choices 5 to 9.
        seatbelts = arrayOf(5, 6, 7, 8, 9)
        val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, seatbelts)
        binding.vehicleDropdownSeatbelts.setAdapter(adapter)
        // onClick
        binding.vehicleDropdownSeatbelts.setOnClickListener {
            hideKeyboardAndClearFocus(binding.vehicleDropdownSeatbelts)
        }
        binding.vehicleDropdownSeatbeltsLayout.setEndIconOnClickListener {
            // The end icon opens the list by simulating a touch on the field, then hides the
            // keyboard the same way a direct tap does.
            binding.vehicleDropdownSeatbelts.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownSeatbelts)
        }
    }

    private fun setYearDropdown(vehicleList: List<Vehicle>) {
        if (!this::years.isInitialized) {
            // Years are de-duplicated and sorted newest first; for example, a catalogue holding
            // one year three times and another once gives two entries, with the larger year on
            // top.
            years = vehicleList.map { it.year }
                .toSortedSet(Comparator.reverseOrder()).toTypedArray()
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, years)
        binding.vehicleDropdownYear.setAdapter(adapter)
        // onClick
        binding.vehicleDropdownYear.setOnClickListener {
            hideKeyboardAndClearFocus(binding.vehicleDropdownYear)
        }
        binding.vehicleDropdownYearLayout.setEndIconOnClickListener {
            binding.vehicleDropdownYear.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownYear)
        }
    }

    /**
     * With either argument null the adapter is empty. Otherwise it lists the distinct makes for
     * that exact year in natural string order. The make text is always cleared first.
     */
    private fun setMakeDropdown(vehicleList: List<Vehicle>? = null, year: Int? = null) {
        binding.vehicleDropdownMake.setText(null)
        val makes = if (year == null || vehicleList == null) listOf() else vehicleList
            .filter { it.year == year }
            .map { it.make }
            .toSortedSet()
            .toList()
        binding.vehicleDropdownMake.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.state_dropdown_item,
                makes
            )
        )
        binding.vehicleDropdownMake.setOnClickListener {
            // Without a year, tapping make shows year_missing and returns early, so focus and
            // keyboard stay as they were.
            if (binding.vehicleDropdownYear.text.isNullOrEmpty()) {
                binding.vehicleDropdownMakeLayout.collapsibleError = string(R.string.year_missing)
                return@setOnClickListener
            }
            hideKeyboardAndClearFocus(binding.vehicleDropdownMake)
        }
        binding.vehicleDropdownMakeLayout.setEndIconOnClickListener {
            if (binding.vehicleDropdownYear.text.isNullOrEmpty()) {
                binding.vehicleDropdownMakeLayout.collapsibleError = string(R.string.year_missing)
                return@setEndIconOnClickListener
            }
            binding.vehicleDropdownMake.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownMake)
        }
    }

    private fun setModelDropdown(
        vehicleList: List<Vehicle>? = null,
        year: Int? = null,
        make: String? = null
    ) {
        binding.vehicleDropdownModel.setText(null)
        // An empty list results when the year, the catalogue or the make is missing or empty.
        val models = if (
            year == null || vehicleList == null || vehicleList.isEmpty() ||
            make.isNullOrEmpty()
        ) {
            listOf()
        } else {
            // If the clock's year is N, choosing N or N+1 lists every model of the make across all
            // catalogue years. Any other year lists only that year's models. Duplicates are
            // removed and names sorted.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            (if (year == currentYear || year == currentYear + 1) vehicleList
                .filter { it.make == make }
            else vehicleList
                .filter { it.year == year && it.make == make })
                .map { it.model }
                .toSortedSet()
                .toList()
        }
        binding.vehicleDropdownModel.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.state_dropdown_item,
                models
            )
        )
        // Without a make, tapping model shows make_missing.
        binding.vehicleDropdownModel.setOnClickListener {
            if (binding.vehicleDropdownMake.text.isNullOrEmpty()) {
                binding.vehicleDropdownModelLayout.collapsibleError = string(R.string.make_missing)
                return@setOnClickListener
            }
            // Model keeps its focus and keyboard, so the driver can type it or pick from the list.
        }
        binding.vehicleDropdownModelLayout.setEndIconOnClickListener {
            if (binding.vehicleDropdownMake.text.isNullOrEmpty()) {
                binding.vehicleDropdownModelLayout.collapsibleError = string(R.string.make_missing)
                return@setEndIconOnClickListener
            }
            binding.vehicleDropdownModel.performTouchEvent()
            // Opening the list from the icon hides the keyboard but keeps focus, unlike the other
            // dropdowns.
            hideKeyboard(binding.vehicleDropdownModel)
        }
    }

    private fun setColorDropdown() {
        // Color choices come from the car_color_array resource; the field keeps whatever text is
        // set, including a saved color not in that array.
        colors = resources.getStringArray(R.array.car_color_array)
        val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, colors)
        binding.vehicleDropdownColor.setAdapter(adapter)
        // onClick
        binding.vehicleDropdownColor.setOnClickListener {
            hideKeyboardAndClearFocus(binding.vehicleDropdownColor)
        }
        binding.vehicleDropdownColorLayout.setEndIconOnClickListener {
            binding.vehicleDropdownColor.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownColor)
        }
    }

    private fun setPremiumDropdown() {
        // Disabled so the driver cannot pick a value; it is set only by code.
        binding.vehicleDropdownPremium.isEnabled = false
        yesNo = resources.getStringArray(R.array.yes_no)
        val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, yesNo)
        binding.vehicleDropdownPremium.setAdapter(adapter)
        // onClick
        binding.vehicleDropdownPremium.setOnClickListener {
            hideKeyboardAndClearFocus(binding.vehicleDropdownPremium)
        }
        binding.vehicleDropdownPremiumLayout.setEndIconOnClickListener {
            binding.vehicleDropdownPremium.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownPremium)
        }
    }

    private fun setForHireDropdown() {
        // Uses the same yes/no array as premium. This setup is called again after code sets the
        // text, both in the prefill and in the for-hire dialog.
        yesNo = resources.getStringArray(R.array.yes_no)
        val adapter = ArrayAdapter(requireContext(), R.layout.state_dropdown_item, yesNo)
        binding.vehicleDropdownForHire.setAdapter(adapter)
        // onClick
        binding.vehicleDropdownForHire.setOnClickListener {
            hideKeyboardAndClearFocus(binding.vehicleDropdownForHire)
        }
        binding.vehicleDropdownForHireLayout.setEndIconOnClickListener {
            binding.vehicleDropdownForHire.performTouchEvent()
            hideKeyboardAndClearFocus(binding.vehicleDropdownForHire)
        }
    }

    /**
     * Model and license plate are the fields that take typed input, so focus is always cleared
     * from both, whatever other dropdown was touched.
     */
    private fun hideKeyboardAndClearFocus(dropdown: View) {
        hideKeyboard(dropdown)
        binding.vehicleDropdownModel.clearFocus()
        binding.vehicleInputLicense.clearFocus()
    }
}
