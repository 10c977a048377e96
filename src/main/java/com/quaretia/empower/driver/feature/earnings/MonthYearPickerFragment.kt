/*
 * Shows a month and year grid, keeps the current choice highlighted, and reports it through
 * callback when the user confirms or cancels. Selection state lives in the year and month values
 * plus the two selected views. The two maps turn a tapped view's id into a year or a Calendar
 * month. onViewCreated marks the starting pair, wires the taps, then wires the two buttons.
 */
package com.quaretia.empower.driver.feature.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentMonthYearPickerBinding
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import java.util.Calendar

class MonthYearPickerFragment : DriverBindingFragment<FragmentMonthYearPickerBinding>() {
    /**
     * Receives the year, a zero-based Calendar month and a cancel flag; it must be set before a
     * button is tapped, or the tap does nothing.
     */
    var callback: ((year: Int, month: Int, cancel: Boolean) -> Unit)? = null

    var selectedMonth: View? = null
    var selectedYear: View? = null
    var year: Int? = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Read as a Calendar month, so 1 is Calendar.FEBRUARY and the feb view starts selected.
     */
    var month: Int? = 1
    private val yearMap = hashMapOf(
        R.id.year2020 to 2020,
        R.id.year2021 to 2021,
        R.id.year2022 to 2022,
        R.id.year2023 to 2023,
        R.id.year2024 to 2024,
        R.id.year2025 to 2025
    )
    private val monthMap = hashMapOf(
        R.id.jan to Calendar.JANUARY,
        R.id.feb to Calendar.FEBRUARY,
        R.id.mar to Calendar.MARCH,
        R.id.apr to Calendar.APRIL,
        R.id.may to Calendar.MAY,
        R.id.june to Calendar.JUNE,
        R.id.jul to Calendar.JULY,
        R.id.aug to Calendar.AUGUST,
        R.id.sep to Calendar.SEPTEMBER,
        R.id.oct to Calendar.OCTOBER,
        R.id.nov to Calendar.NOVEMBER,
        R.id.dec to Calendar.DECEMBER
    )

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMonthYearPickerBinding {
        return FragmentMonthYearPickerBinding.inflate(inflater, container, false)
    }

    private fun setText() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The 2025 cell appears only once the device clock is past 2024; in 2024 it is GONE.
        binding.year2025.visibility = if (currentYear > 2024) View.VISIBLE else View.GONE
        selectInitialMonthYear()
        listOf(
            binding.year2020,
            binding.year2021,
            binding.year2022,
            binding.year2023,
            binding.year2024,
            binding.year2025
        ).forEach { textView ->
            textView.setOnClickListener { yearView ->
                selectedYear?.isSelected = false
                // Clears the previous year view before marking this one, so at most one year stays
                // highlighted.
                yearView.isSelected = true
                selectedYear = yearView
                year = yearMap[yearView.id] ?: 2024
            }
        }
        listOf(
            binding.jan,
            binding.feb,
            binding.mar,
            binding.apr,
            binding.may,
            binding.june,
            binding.jul,
            binding.aug,
            binding.sep,
            binding.oct,
            binding.nov,
            binding.dec
        ).forEach { textView ->
            textView.setOnClickListener { monthView ->
                selectedMonth?.isSelected = false
                monthView.isSelected = true
                selectedMonth = monthView
                // Months are zero-based Calendar values, so tapping dec stores 11.
                month = monthMap[monthView.id] ?: 0
            }
        }
        binding.okButton.setThrottledOnClickListener {
            // If year or month is null the lambda returns early and callback is not invoked.
            callback?.invoke(year ?: return@setThrottledOnClickListener, month ?: return@setThrottledOnClickListener, false)
        }
        binding.cancelButton.setThrottledOnClickListener {
            // On cancel the zeros are placeholders; a receiver should check the cancel flag before
            // using year or month.
            callback?.invoke(0, 0, true)
        }
    }

    /**
     * Runs inside onViewCreated, so view is already attached and both lookups resolve against the
     * inflated layout.
     */
    private fun selectInitialMonthYear() {
        // A year that is not one of the yearMap values, e.g. a current year after 2025, leaves no
        // year selected.
        val yearKey = yearMap.keys.firstOrNull { yearMap[it] == year }
        val yearView = yearKey?.let { view?.findViewById<TextView>(it) }
        yearView?.isSelected = true
        selectedYear = yearView


        // month must be one of the Calendar values 0 to 11 here, or first throws
        // NoSuchElementException.
        val monthKey = monthMap.keys.first { monthMap[it] == month }
        val monthView = view?.findViewById<TextView>(monthKey)
        monthView?.isSelected = true
        selectedMonth = monthView
    }
}
