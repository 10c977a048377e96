/*
 * Builds two view groups for a fragment subclass. One group shows a row for each enabled rate that
 * yields surge details, with separators between the rows. The other shows a card for each active
 * ride filter, and each card has a button that calls back to the caller. onViewCreated looks up
 * both containers, so it must run before either update method. The caller supplies the data and
 * callbacks, and this class only builds and shows views.
 */
package com.quaretia.empower.driver.feature.home.trip

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.ItemDestinationFilterBinding
import com.quaretia.empower.driver.feature.home.RideFilters
import com.quaretia.empower.driver.feature.rate.card.SampleRide
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.string

/**
 * The subclass's layout must contain a LinearLayout with id surge_information and another with id
 * filter_information, because onViewCreated looks both up in the created view.
 */
abstract class SurgeInfoFragment<VB : ViewBinding> : DriverBindingFragment<VB>() {
    /**
     * This field and rateWarningEnabled are read only while updateSurgeInformation rebuilds its
     * rows, so set them before calling it. Changing them alone does not redraw rows that are
     * already shown.
     */
    var rateWarningRides: List<SampleRide>? = null
    var rateWarningEnabled: Boolean = false

    private lateinit var surgeInformation: LinearLayout
    /**
     * Holds the last list that was rendered, so an equal list can skip the rebuild. It starts as
     * null, so a first call with null does nothing.
     */
    private var rateInfo: List<Rates>? = null
    private lateinit var filterInformation: LinearLayout

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        surgeInformation = view.findViewById(R.id.surge_information)
        filterInformation = view.findViewById(R.id.filter_information)
    }

    fun updateSurgeInformation(rateCardInfo: List<Rates>?) {
        // The check uses List equality, which compares elements with their equals. A new list
        // object with equal contents therefore keeps the current rows.
        if (rateCardInfo != rateInfo) {
            rateInfo = rateCardInfo
            // The container is cleared before the rows are rebuilt. Passing null after a non-null
            // list leaves the container empty.
            surgeInformation.removeAllViews()
            // Counts shown entries so separators only go between them
            var shownEntries = 0
            rateCardInfo?.forEach {
                // A rate that is disabled, or whose getSurgeInfo returns null, adds nothing, not
                // even a separator.
                if (!it.enabled) return@forEach
                val surgeInfo = it.getSurgeInfo(requireContext(), rateWarningEnabled, rateWarningRides)
                if (surgeInfo == null) return@forEach
                // A separator goes in only before the second and later shown rows. For example,
                // with rates A, B and C where B is skipped, the count goes 1, then 2, and the
                // container ends up as A, separator, C.
                if (++shownEntries > 1) {
                    surgeInformation.addView(
                        layoutInflater.inflate(R.layout.item_surge_separator, null),
                    )
                }
                val surgeView = layoutInflater.inflate(R.layout.item_surge_info, null)
                val surgeType = surgeView.findViewById<TextView>(R.id.surge_type)
                surgeType.text = surgeInfo.typeTitle
                surgeView.findViewById<TextView>(R.id.surge_description).text = surgeInfo.description
                val surgeAmount = surgeView.findViewById<TextView>(R.id.surge_amount)
                // A row with no amount hides that text entirely, so it takes no space.
                if (surgeInfo.amount != null) {
                    surgeAmount.text = surgeInfo.amount
                    surgeAmount.visibility = View.VISIBLE
                } else {
                    surgeAmount.visibility = View.GONE
                }
                val rateWarning = surgeView.findViewById<TextView>(R.id.rate_warning)
                if (surgeInfo.warning != null) {
                    rateWarning.visibility = View.VISIBLE
                    rateWarning.text = surgeInfo.warning.warning
                    rateWarning.setTextColor(
                        ContextCompat.getColor(requireContext(), surgeInfo.warning.color),
                    )
                } else {
                    rateWarning.visibility = View.GONE
                }
                // Premium entries use the secondary color and all others the primary color. Both
                // the type title and the amount get this color, while the description keeps its
                // layout color.
                val color =
                    if (surgeInfo.isPremium) {
                        ContextCompat.getColor(requireContext(), R.color.colorSecondary)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    }
                surgeType.setTextColor(color)
                surgeAmount.setTextColor(color)
                surgeInformation.addView(surgeView)
            }
        }
    }

    fun setSurgeInfoVisible(visible: Boolean) {
        surgeInformation.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun updateFilterInfo(
        rideFilters: RideFilters?,
        onDisableDestinationFilter: () -> Unit,
        onDisableEtaFilter: () -> Unit,
        onDisableChainedRidesFilter: () -> Unit,
    ) {
        // Computed once because it decides both the container's visibility and whether the
        // chained-rides card is added.
        val chainedRidesEnabled = rideFilters?.chainedRidesFilter?.enabled == true
        // The container is hidden when rideFilters is null or none of the three filters is active.
        // In that case all three card branches below are also skipped.
        filterInformation.visibility =
            if (rideFilters?.destinationFilter != null || rideFilters?.etaFilter?.enabled == true || chainedRidesEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Unlike updateSurgeInformation, this method has no equality check. It clears and rebuilds
        // the cards on every call, so repeated calls never stack duplicate cards.
        filterInformation.removeAllViews()
        if (rideFilters?.destinationFilter != null) {
            // All three filter cards reuse one layout and differ only in their texts and the
            // callback wired to the button.
            val binding = ItemDestinationFilterBinding.inflate(layoutInflater)
            binding.disableFilterButton.setOnClickListener { onDisableDestinationFilter() }
            binding.filterEnabledText.text = string(R.string.destination_filter_on)
            binding.filterWarningDescription.text = string(R.string.destination_filter_warning)
            binding.disableFilterButton.text = string(R.string.destination_filter_disable)
            filterInformation.addView(binding.root)
        }
        // Passing this check means rideFilters and its etaFilter are non-null, so they are used
        // below without safe calls.
        if (rideFilters?.etaFilter?.enabled == true) {
            val etaWarningText = rideFilters.etaFilterWarningText
            val binding = ItemDestinationFilterBinding.inflate(layoutInflater)
            binding.disableFilterButton.setOnClickListener { onDisableEtaFilter() }
            binding.filterEnabledText.text = string(R.string.eta_filter_on, rideFilters.etaFilter.maxEta)
            // When there is no warning text, the description keeps whatever text and color the
            // layout gives it.
            if (etaWarningText != null) {
                binding.filterWarningDescription.text = string(etaWarningText.string)
                binding.filterWarningDescription.setTextColor(
                    ContextCompat.getColor(requireContext(), etaWarningText.color),
                )
            }
            binding.disableFilterButton.text = string(R.string.eta_filter_disable)
            filterInformation.addView(binding.root)
        }
        if (chainedRidesEnabled) {
            val binding = ItemDestinationFilterBinding.inflate(layoutInflater)
            binding.disableFilterButton.setOnClickListener { onDisableChainedRidesFilter() }
            binding.filterEnabledText.text = string(R.string.chained_rides_filter_on)
            binding.filterWarningDescription.text = string(R.string.chained_rides_filter_enabled_warning)
            binding.disableFilterButton.text = string(R.string.chained_rides_allow)
            filterInformation.addView(binding.root)
        }
    }
}
