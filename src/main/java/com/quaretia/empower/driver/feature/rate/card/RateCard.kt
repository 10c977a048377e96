/*
 * Holds a rate card's editable state and a snapshot of its last accepted values, so edits can be
 * detected, reverted or committed. The snapshot covers useSuggested, enabled and each item's
 * actual, and it is first taken at construction. isModified compares against the snapshot,
 * resetValues restores it and acceptNewValues replaces it. id and premium are not snapshotted, so
 * changing them neither counts as a modification nor is undone.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.content.Context
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.driver.string

data class RateCard(
        var id: RateId?,
        var premium: Boolean,
        var useSuggested: Boolean,
        var enabled: Boolean,
        val items: List<RateCardItem>
) {
    /**
     * Parallel to items by index, so items must keep its size and order for the snapshot to stay
     * aligned.
     */
    private var originalUserSetValues = arrayListOf<Double>()
    private var originalUseSuggested = useSuggested
    private var originalEnabled = enabled

    init {
        items.forEach {
            originalUserSetValues.add(it.actual)
        }
    }

    fun isPremium() : Boolean {
        return premium
    }

    fun isModified(): Boolean {
        // For example, originals [10.0, 12.0] and actuals [10.0, 15.0] give one modified rate, so
        // the card is modified even if both flags are unchanged.
        val modifiedRates = items.filterIndexed { index, rateCardItem ->
            rateCardItem.actual != originalUserSetValues[index]
        }

        val ratesUnchanged =
                modifiedRates.isEmpty()
        val useSuggestedDidChange =
                originalUseSuggested != useSuggested
        val enabledDidChange =
                originalEnabled != enabled

        return useSuggestedDidChange ||
                enabledDidChange ||
                ratesUnchanged.not()
    }

    /**
     * Check's if any option's actual is set above it's suggest
     */
    fun hasHighRate(): Boolean {
        return items.any { it.isSetRateHigh }
    }

    fun resetValues() {
        useSuggested = originalUseSuggested
        enabled = originalEnabled

        items.forEachIndexed { index, rateCardItem ->
            rateCardItem.actual = originalUserSetValues[index]
        }
    }

    fun acceptNewValues() {
        originalUseSuggested = useSuggested
        originalEnabled = enabled

        items.forEachIndexed { index, rateCardItem ->
            originalUserSetValues[index] = rateCardItem.actual
        }
    }

    /**
     * Any other id, including null, falls back to the everyday title.
     */
    fun titleForId(context: Context) = when(id) {
        RateId.premiumxl -> context.string(R.string.surge_title_premiumxl)
        RateId.premium -> context.string(R.string.surge_title_premium)
        RateId.everydayxl -> context.string(R.string.surge_title_xl)
        else -> context.string(R.string.surge_title_everyday)
    }
}
