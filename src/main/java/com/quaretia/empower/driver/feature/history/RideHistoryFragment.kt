/*
 * Shows a driver's ride history as a list and, when a ride is picked, a detail panel with times,
 * distance, earnings and expense rows. Data comes from RideHistoryViewModel LiveData: each rides
 * emission builds a new adapter, a tapped item calls setSelected, and the selected observer
 * switches between the list and the detail panel. The detail panel is rebuilt for each ride by
 * clearing both line-item containers and appending rows through addLineItem. Some rows carry info
 * buttons that open a bottom sheet which can't be cancelled. The start date is chosen in a
 * month/year picker fragment hosted in popupContainer, and onBackPressed clears an open selection
 * before it finishes the activity.
 */
package com.quaretia.empower.driver.feature.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentRideHistoryBinding
import com.quaretia.empower.driver.feature.earnings.EarningsHistoryActivity
import com.quaretia.empower.driver.feature.earnings.MonthYearPickerFragment
import com.quaretia.empower.driver.feature.onboarding.personal.CalendarRangeValidator
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.metersToMiles
import com.quaretia.empower.shared.model.RideHistory
import com.quaretia.empower.shared.util.fadeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps no selection state of its own; which ride is shown comes only from the view model's
 * selected value.
 */
class RideHistoryFragment : DriverBindingFragment<FragmentRideHistoryBinding>() {

    /**
     * All three formatters use US English, so month names and the AM/PM marker stay English
     * whatever the device language; this one gives the full month name and year for the start date
     * button.
     */
    private val monthDateFormatter = SimpleDateFormat("MMMM yyyy", Locale.US)
    private val dateFormatter = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    /**
     * "h" is a 12-hour clock without a leading zero, used for pickup and drop-off times.
     */
    private val timeFormatter = SimpleDateFormat("h:mm aa", Locale.US)
    /**
     * Koin supplies the view model, and every observer below reads from it.
     */
    private val model: RideHistoryViewModel by viewModel()

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRideHistoryBinding {
        return FragmentRideHistoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()

        with(binding) {
            rideHistoryList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        with(model) {
            // Only the true case is handled; the loader is hidden again by the rides and error
            // observers, so a false value leaves it unchanged.
            loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    binding.rideHistoryLoader.visibility = View.VISIBLE
                }
            }

            // A fresh adapter is built for every emission rather than updating the old one, and
            // the date labels are refreshed here too, so they follow the list that was loaded.
            rides.observe(viewLifecycleOwner) { rideHistoryList ->
                binding.rideHistoryLoader.visibility = View.GONE
                updateStartEndDateUI()

                binding.rideHistoryList.adapter = RideHistoryAdapter(
                    rideHistoryList,
                    requireContext()
                ).apply {
                    // A tap only records the selection in the view model; the detail panel opens
                    // through the selected observer below, so both the view and onBackPressed are
                    // driven by the same value.
                    itemClicked = { history ->
                        model.setSelected(history)
                    }
                }

                // The empty message follows the size of each emitted list, shown for zero items
                // and hidden otherwise.
                if (rideHistoryList.isNotEmpty()) {
                    binding.rideHistoryEmpty.visibility = View.GONE
                } else {
                    binding.rideHistoryEmpty.visibility = View.VISIBLE
                }
            }

            // Any error hides the loader and shows a dialog whose OK button finishes the whole
            // host activity, not just this screen.
            error.observe(viewLifecycleOwner) {
                binding.rideHistoryLoader.visibility = View.GONE
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.error_occurred_retry)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        activity?.finish()
                    }
                    .show()
            }

            // A null value returns to the list, and a ride fills and shows the detail panel.
            selected.observe(viewLifecycleOwner) { history ->
                updateSelectedRideHistoryUI(history)
            }
        }

        with(binding) {
            startDateControl.setOnClickListener {
                // Only the start control opens a picker, and it picks a month and year rather than
                // a single day.
                showMonthYearPicker()
            }

            endDateControl.setOnClickListener {
            }

            viewEarningsButton.setOnClickListener {
                EarningsHistoryActivity.start(requireActivity())
            }
        }
    }

    /**
     * Labels are set from code when the view is created; the generic cancellation fee text set
     * here is replaced per ride in updateSelectedRideHistoryUI.
     */
    private fun setText() {
        with(binding) {
            rideHistoryEmpty.text = string(R.string.your_ride_history_is_empty)
            pickupCancelled.text = string(R.string.cancelled)
            dropoffCancelled.text = string(R.string.cancelled)
            dropoffTimeCancelled.text = string(R.string.cancelled)
            pickupAccepted.text = string(R.string.accepted)
            ridePickup.text = string(R.string.pickup)
            rideDropoff.text = string(R.string.drop_off)
            cancellationFeeText.text = string(R.string.ride_history_cancellation_fee)
            startDateControl.text = string(R.string.start_date)
            endDateControl.text = string(R.string.end_date)
            viewEarningsButton.text = string(R.string.view_earnings)
            fareLineitemTitle.text = string(R.string.ride_history_earnings)
            expenseLineitemTitle.text = string(R.string.ride_history_expenses)
        }
    }

    /**
     * Each label is first reset to its placeholder so that a null date clears text left from an
     * earlier value; the start date shows month and year only, the end date a full day.
     */
    private fun updateStartEndDateUI() {
        binding.startDateControl.text = string(R.string.start_date)
        model.startDate?.let {
            binding.startDateControl.text = monthDateFormatter.format(it)
        }
        binding.endDateControl.text = string(R.string.end_date)
        model.endDate?.let {
            binding.endDateControl.text = dateFormatter.format(it)
        }
    }

    /**
     * For null, only the two containers are toggled, so the detail panel's old rows stay in place,
     * hidden, until the next ride is drawn.
     */
    private fun updateSelectedRideHistoryUI(rideHistory: RideHistory?) {
        if (rideHistory == null) {
            binding.rideHistoryDetail.visibility = View.GONE
            binding.rideListWrapper.visibility = View.VISIBLE
            return
        }

        with(binding) {
            // addLineItem only appends, so both containers are emptied first; without this, rows
            // from the previously viewed ride would remain above the new ones.
            fareLineitemList.removeAllViews()
            expenseLineitemList.removeAllViews()

            rideHistoryDetail.visibility = View.VISIBLE
            rideListWrapper.visibility = View.GONE

            // The ride date comes from etaDestination, the same value used for the drop-off time.
            rideDate.text = dateFormatter.format(rideHistory.etaDestination)
            // These are the times for a completed ride; the cancelled branch overwrites both with
            // startTime and endTime.
            pickupTime.text = getPickupTime(rideHistory)
            dropoffTime.text = timeFormatter.format(rideHistory.etaDestination)

            // The same views are reused for every ride, so each view shown or hidden in one branch
            // is set back in the other.
            if (rideHistory.isRideCancelled) {
                fareUnderSuggestedText.visibility = View.GONE
                pickupTime.text = timeFormatter.format(rideHistory.startTime)
                dropoffTime.text = timeFormatter.format(rideHistory.endTime)
                pickupCancelled.visibility = View.VISIBLE
                dropoffCancelled.visibility = View.VISIBLE
                pickupAccepted.visibility = View.VISIBLE
                dropoffTimeCancelled.visibility = View.VISIBLE
                rideHistoryMinsMiles.visibility = View.GONE
                // A positive fee adds a row to the fare list, since fee defaults to false, and
                // shows the fare title; zero or a negative value hides both the title and the fee
                // explanation.
                if (rideHistory.cancellationFee > 0) {
                    cancellationFeeText.text = getCancellationText(rideHistory.cancellationFee)
                    cancellationFeeText.visibility = View.VISIBLE
                    addLineItem(
                        title = string(R.string.cancellation_fee),
                        value = rideHistory.cancellationFee
                    )
                    fareLineitemTitle.visibility = View.VISIBLE
                } else {
                    fareLineitemTitle.visibility = View.GONE
                    cancellationFeeText.visibility = View.GONE
                }
            } else {
                pickupCancelled.visibility = View.GONE
                dropoffCancelled.visibility = View.GONE
                pickupAccepted.visibility = View.GONE
                dropoffTimeCancelled.visibility = View.GONE
                cancellationFeeText.visibility = View.GONE
                rideHistoryMinsMiles.visibility = View.VISIBLE
                // Integer division truncates, so 125 seconds gives 2 min; String.format uses the
                // device locale, so the one-decimal mile figure may use a comma as separator.
                val mins = rideHistory.etaDestinationSeconds / 60
                rideHistoryMinsMiles.text = String.format(
                    "%d min - %.1f mi",
                    mins,
                    rideHistory.actualDistance.metersToMiles()
                )

                // Copied to a local val so the null check smart-casts it, both here and inside the
                // fare row's info callback.
                val fareUnderSuggested = rideHistory.fareUnderSuggested
                if (fareUnderSuggested != null) {
                    fareUnderSuggestedText.visibility = View.VISIBLE
                    fareUnderSuggestedText.text = string(
                        R.string.ride_history_fare_under_suggested,
                        asCurrency(fareUnderSuggested)
                    )
                } else {
                    fareUnderSuggestedText.visibility = View.GONE
                }


                // Fares
                var feeVisible = false

                // rideCost() is called again for each value, and the two amounts are compared by
                // exact Double equality.
                if (rideHistory.rideCost().earnedPrice() == rideHistory.rideCost().rideHistoryEarnings()) {
                    // Earnings equal the fare, so no separate fare line is shown
                } else {
                    // The fare row gets an info button only when a fare-under-suggested amount
                    // exists, and the button opens a sheet that names that amount.
                    if (fareUnderSuggested == null) {
                        addLineItem(
                            title = string(R.string.fare),
                            value = rideHistory.rideCost().earnedPrice()
                        )
                    } else {
                        addLineItem(
                            title = string(R.string.fare),
                            value = rideHistory.rideCost().earnedPrice(),
                            fee = false,
                        ) {
                            showBelowSuggestedFareInfo(fareUnderSuggested)
                        }
                    }
                    // feeVisible is set only by the fare, tip and toll rows and decides whether
                    // the earnings title is shown below.
                    feeVisible = true
                }

                if (rideHistory.rideCost().tip > 0) {
                    addLineItem(
                        title = string(R.string.tip),
                        value = rideHistory.rideCost().tip
                    )
                    feeVisible = true
                }

                if (rideHistory.rideCost().tollAmount > 0) {
                    addLineItem(
                        title = string(R.string.tolls),
                        value = rideHistory.rideCost().tollAmount
                    )
                    feeVisible = true
                }

                // Extra items are listed by their own name and amount, in list order; a null list
                // adds nothing.
                rideHistory.rideCost().additionalLineItems?.forEach { lineItem ->
                    addLineItem(
                        title = lineItem.name,
                        value = lineItem.amount,
                    )
                }

                // In the cancelled branch this title is set by the cancellation fee check instead.
                fareLineitemTitle.visibility = if (feeVisible) View.VISIBLE else View.GONE
            }

            // Fees
            val hasFees = rideHistory.rideCost().stripeFees + rideHistory.rideCost()
                .subscriptionFee + rideHistory.rideCost().disputeProtectionFee > 0

            // The expense title depends on the sum of three fees and applies to cancelled and
            // completed rides alike; for example, Stripe 0.50 with the other two at 0 sums to
            // 0.50, so the title shows and only the Stripe row is added.
            if (hasFees) {
                expenseLineitemTitle.visibility = View.VISIBLE
            } else {
                expenseLineitemTitle.visibility = View.GONE
            }

            // Fee rows go to the expense list with a negative marker, and they appear in the order
            // Stripe, dispute, subscription; only the first two carry info buttons.
            if (rideHistory.rideCost().stripeFees > 0) {
                addLineItem(
                    title = string(R.string.ride_history_stripe_fees),
                    value = rideHistory.rideCost().stripeFees,
                    fee = true,
                ) {
                    showStripeFeeInfo()
                }
            }

            if (rideHistory.rideCost().disputeProtectionFee > 0) {
                addLineItem(
                    title = string(R.string.ride_history_dispute_insurance),
                    value = rideHistory.rideCost().disputeProtectionFee,
                    fee = true,
                ) {
                    showDisputeFeeInfo()
                }
            }

            if (rideHistory.rideCost().subscriptionFee > 0) {
                addLineItem(
                    title = string(R.string.ride_history_subscription_fee),
                    value = rideHistory.rideCost().subscriptionFee,
                    fee = true,
                )
            }

            // The total is rideHistoryEarnings in both branches, cancelled or not.
            rideHistoryTotal.text = string(
                R.string.total_,
                asCurrency(rideHistory.rideCost().rideHistoryEarnings())
            )
        }
    }

    /**
     * Exact matches on 400.0 and 200.0 pick their own strings; any other value, such as 300.0,
     * falls back to the generic text.
     */
    private fun getCancellationText(fee: Double): String {
        return when (fee) {
            400.0 -> string(R.string.ride_history_cancellation_fee_400)
            200.0 -> string(R.string.ride_history_cancellation_fee_200)
            else -> string(R.string.ride_history_cancellation_fee)
        }
    }

    /**
     * Each info sheet passes resource text to showInfoDialog, which renders it as HTML.
     */
    private fun showDisputeFeeInfo() {
        showInfoDialog(
            title = string(R.string.dispute_fees_title),
            text = string(R.string.dispute_fees_content)
        )
    }

    private fun showStripeFeeInfo() {
        showInfoDialog(
            title = string(R.string.stripe_fees_title),
            text = string(R.string.stripe_fees_content)
        )
    }

    /**
     * The amount is formatted with asCurrency and put into the resource string before the HTML is
     * parsed.
     */
    private fun showBelowSuggestedFareInfo(below: Double) {
        showInfoDialog(
            title = string(R.string.ride_history_fare_under_suggested_info_title),
            text = string(
                R.string.ride_history_fare_under_suggested_info_content,
                asCurrency(below)
            )
        )
    }

    /**
     * The sheet is expanded, not draggable and not cancelable, so back presses and outside touches
     * leave it open and the close icon is the only way to dismiss it.
     */
    private fun showInfoDialog(title: String, text: String) {
        // Inflated with a null parent; setContentView then attaches it to the sheet.
        val view = layoutInflater.inflate(R.layout.fragment_stripe_fees_info, null)
        val bottomSheet = BottomSheetDialog(requireContext())
        bottomSheet.setContentView(view)
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.behavior.isDraggable = false
        bottomSheet.setCancelable(false)
        bottomSheet.show()

        // The views are looked up after show(), and the safe calls skip a missing title or text
        // view instead of throwing; flag 0 is HtmlCompat's legacy mode.
        view.findViewById<TextView?>(R.id.info_title)?.text = title
        view.findViewById<TextView?>(R.id.info_text)?.text = HtmlCompat.fromHtml(text, 0)
        view.findViewById<ImageView>(R.id.info_close)?.setOnClickListener {
            bottomSheet.hide()
            bottomSheet.dismiss()
        }
    }

    /**
     * fee chooses the expense or fare container and shows the negative marker, and info, when
     * given, replaces the spacer with a clickable info button.
     */
    private fun addLineItem(
        title: String,
        value: Double,
        fee: Boolean = false,
        info: (() -> Unit)? = null
    ) {
        val viewGroup = if (fee) {
            binding.expenseLineitemList
        } else {
            binding.fareLineitemList
        }

        viewGroup.let { parent ->
            layoutInflater.inflate(R.layout.item_fare_detail_lineitem, parent)
            // Inflating with a parent attaches the row and returns the parent rather than the row,
            // so the new row is taken as the container's last child.
            val child = parent.children.last()
            child.findViewById<TextView>(R.id.fare_detail_item_title).text = title
            child.findViewById<TextView>(R.id.fare_details_item_value).text = asCurrency(value)
            child.findViewById<TextView>(R.id.fare_details_item_negative).visibility =
                if (fee) View.VISIBLE else View.GONE

            // On each row exactly one of the spacer and the info button is visible.
            if (info != null) {
                child.findViewById<View>(R.id.info_padding).visibility = View.GONE
                child.findViewById<ImageView>(R.id.info_button).visibility = View.VISIBLE
                child.findViewById<ImageView>(R.id.info_button).setOnClickListener {
                    info()
                }
            } else {
                child.findViewById<View>(R.id.info_padding).visibility = View.VISIBLE
                child.findViewById<ImageView>(R.id.info_button).visibility = View.GONE
            }
        }
    }

    /**
     * The pickup time is the drop-off time minus the trip duration; for example, etaDestination at
     * 10:30 with etaDestinationSeconds of 900 gives 10:15. The calendar's zone does not move the
     * instant, and the output uses timeFormatter's own zone.
     */
    private fun getPickupTime(ride: RideHistory): String {
        Calendar.getInstance(TimeZone.getTimeZone("EST")).let { calendar ->
            calendar.time = ride.etaDestination
            calendar.add(Calendar.SECOND, -ride.etaDestinationSeconds)
            return timeFormatter.format(calendar.time)
        }
    }

    private fun displayDatePicker(
        forStartDate: Boolean,
        callback: (date: Date) -> Unit,
    ) {
        val title = if (forStartDate) string(R.string.start_date) else string(R.string.end_date)
        val selection = if (forStartDate) {
            model.startDate ?: Date()
        } else {
            model.endDate ?: Date()
        }

        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setCalendarConstraints(getCalendarConstraints(forStartDate))
            .setSelection(selection.time)
            .build()

        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener {
            callback(Date(it))
        }
    }

    private fun dateToUTC(date: Date): Date {
        val timeZone = Calendar.getInstance().timeZone
        return Date(date.time - timeZone.getOffset(date.time))
    }

    private fun getCalendarConstraints(forStartDate: Boolean): CalendarConstraints {
        val startDate = Calendar.getInstance().apply {
            set(2020, 1, 1)
        }.time.time

        val endDate = Date().time

        return CalendarConstraints.Builder().apply {
            this.setStart(startDate)
            this.setEnd(endDate)
            this.setOpenAt(endDate)
            this.setValidator(CalendarRangeValidator(startDate, endDate))
        }.build()
    }

    /**
     * Public so the host can call it; with a ride open it returns to the list by clearing the
     * selection, and otherwise it finishes the host activity.
     */
    fun onBackPressed() {
        if (model.rideSelected()) {
            model.setSelected(null)
        } else {
            activity?.finish()
        }
    }

    /**
     * The picker starts at startDate's month, or at the current month when none is set;
     * Calendar.MONTH is zero-based and is passed through unchanged.
     */
    private fun showMonthYearPicker() {
        val picker = MonthYearPickerFragment()
        val calendar = Calendar.getInstance()
        calendar.time = model.startDate ?: Date()
        picker.year = calendar.get(Calendar.YEAR)
        picker.month = calendar.get(Calendar.MONTH)
        // The picker is hidden whether or not it was cancelled; only a confirmed choice changes
        // startDate. The day of month is kept from the previous date, capped at the new month's
        // last day.
        picker.callback = { year, month, canceled ->
            hideMonthYearPicker()
            if (!canceled) {
                // The day is read before the calendar moves, and setting it to 1 first keeps the
                // month change from rolling over: from the 31st, a 30-day target month would
                // otherwise spill into the next month. Here minOf(31, 30) gives 30.
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                )
                // The new start date is written inside safePost; the labels change only when rides
                // next emits and its observer calls updateStartEndDateUI.
                safePost {
                    model.startDate = calendar.time
                }
            }
        }
        // This tag must match the one hideMonthYearPicker removes.
        addFragment(R.id.month_year_picker_fragment, picker, "fragment_month_year_picker")
        safePost {
            // fadeView(true) reveals the container holding the picker; hideMonthYearPicker sets it
            // back to GONE.
            binding.popupContainer.fadeView(true)
        }
    }

    /**
     * Runs on both confirm and cancel, hiding the container and removing the picker fragment by
     * the tag used in showMonthYearPicker.
     */
    private fun hideMonthYearPicker() {
        safePost {
            binding.popupContainer.visibility = View.GONE
            removeFragmentByTag("fragment_month_year_picker")
        }
    }
}
