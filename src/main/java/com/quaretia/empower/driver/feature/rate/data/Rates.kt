/*
 * Builds the surge summary shown for a rate card. When the driver uses a custom rate with warnings
 * on, it also compares that rate against the suggested one. getSurgeInfo picks a branch from
 * enabled, useSuggested and the warnings flag, and uses titleForId and isPremiumRate for the card
 * header. The custom-rate warning path calls warningForRates, which scores each sample ride
 * through score and cardValue and reduces the lowest and highest scores to one WarningInfo.
 * driverRate and useSuggested are mutable, so each call reflects their values at that moment.
 */
package com.quaretia.empower.driver.feature.rate.data

import android.content.Context
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.driver.feature.rate.card.SampleRide
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.model.Rate
import kotlin.math.abs
import kotlin.math.max

/**
 * driverRate is null when no custom rate is set; the custom-rate branches then return null, and
 * score rates every ride as NONE.
 */
class Rates(val id: RateId?,
            var driverRate: Rate?,
            val suggestedRate: Rate,
            var useSuggested: Boolean,
            val enabled: Boolean
) {

    /**
     * Returns null whenever enabled is false. Only the custom-rate branch with warnings on can
     * attach a WarningInfo; every other branch passes null for it.
     */
    fun getSurgeInfo(context: Context, rateWarningsEnabled: Boolean, sampleRides: List<SampleRide>?): SurgeInfo? {
        if (enabled) {
            if (useSuggested) {
                if (rateWarningsEnabled) {
                    // A subregion display string takes precedence over the numeric surge. With
                    // neither a display string nor a nonzero surge, the amount is null but the
                    // SurgeInfo is still returned.
                    val surgeAmount: String? = if (suggestedRate.surgeDisplay != null) {
                        string(context, R.string.subregion_surge_applied, suggestedRate.surgeDisplay)
                    } else {
                        val surge = suggestedRate.surge ?: 0.0
                        // The sign picks the wording and abs keeps the shown amount positive, so a
                        // surge of -1.5 is formatted as 1.5 under the negative message.
                        if (surge > 0) {
                            string(context, R.string.positive_surge_applied, surge.asCurrency())
                        } else if (surge < 0) {
                            string(context, R.string.negative_surge_applied, abs(surge).asCurrency())
                        } else {
                            null
                        }
                    }
                    return SurgeInfo(titleForId(context),
                            string(context, R.string.rate_warn_using_suggested),
                            isPremiumRate(),
                            surgeAmount, null)
                } else {
                    val surge: Double? = suggestedRate.surge
                    // With warnings off, only a positive surge produces info; a zero, negative or
                    // null surge yields null.
                    if (surge != null && surge > 0) {
                        return (SurgeInfo(titleForId(context),
                                string(context, R.string.surge_description_suggested_applied),
                                isPremiumRate(),
                                surge.asCurrency(), null))
                    } else {
                        return (null)
                    }
                }
            } else {
                if (rateWarningsEnabled) {
                    if (driverRate != null) {
                        return SurgeInfo(titleForId(context),
                                string(context, R.string.rate_warn_using_custom),
                                isPremiumRate(),
                                null,
                                warningForRates(context, this, sampleRides))
                    } else {
                        return null
                    }
                } else {
                    // Mirrors the suggested-rate case, but reads the surge from the driver's own
                    // rate and returns null when driverRate is null.
                    val surge: Double? = driverRate?.surge
                    if (surge != null && surge > 0) {
                        return SurgeInfo(titleForId(context),
                                string(context, R.string.surge_description_user_set_applied),
                                isPremiumRate(),
                                surge.asCurrency(), null)
                    } else {
                        return (null)
                    }
                }
            }
        } else {
            return (null)
        }
    }

    private fun getSampleRides(): List<SampleRide> {
        return listOf(
                SampleRide(1.99, 8.9),
                SampleRide(4.18, 15.5),
                SampleRide(7.15, 20.65),
                SampleRide(11.06, 23.15),
                SampleRide(18.27, 36.75))
    }

    data class WarningInfo(val level: RateWarnLevel, val warning: String, val submitAlert: String, val color: Int)

    data class SurgeInfo(val typeTitle: String, val description: String, val isPremium: Boolean, val amount: String?, val warning: WarningInfo?)

    /**
     * Declaration order matters: warningForRates compares levels by ordinal, so LOW ranks below
     * NONE and the raised levels rank above it.
     */
    enum class RateWarnLevel {
        LOW,
        NONE,
        SLIGHTLYHIGH,
        HIGH,
        VERYHIGH,
        HIGHERANDLOWER
    }

    /**
     * Minor high: +0.1% to +10% warn
     * Medium high: +10% to +25 warn
     * Significant high: +25%+ warn
     */
    fun warningForRates(context: Context, rates: Rates, sampleRides: List<SampleRide>?): WarningInfo? {
        // Both start at NONE, so the minimum can only fall to LOW and the maximum can only rise. A
        // null or empty list leaves both at NONE, and the method returns null.
        var minimumScore = RateWarnLevel.NONE
        var maxScore = RateWarnLevel.NONE
        sampleRides?.forEach {
            val score = score(rates, it)
            if (score < minimumScore) {
                minimumScore = score
            }
            if (score > maxScore) {
                maxScore = score
            }
        }

        // Example: rides scoring LOW and VERYHIGH give HIGHERANDLOWER, while LOW with every other
        // ride scoring NONE gives the low warning.
        if (minimumScore == RateWarnLevel.LOW) {
            when (maxScore) {
                RateWarnLevel.HIGH, RateWarnLevel.VERYHIGH -> {
                    return WarningInfo(RateWarnLevel.HIGHERANDLOWER,
                            string(context, R.string.rate_warning_higher_and_lower),
                            string(context, R.string.confirm_rate_card_higher_and_lower),
                            R.color.colorAlert)
                }
                RateWarnLevel.NONE -> return WarningInfo(minimumScore,
                        string(context, R.string.rate_warning_low),
                        string(context, R.string.confirm_rate_card_low),
                        R.color.colorAlertBlue)
                else -> return null
            }
        } else {
            when (maxScore) {
                RateWarnLevel.HIGH -> return WarningInfo(maxScore,
                        string(context, R.string.rate_warning_high),
                        string(context, R.string.confirm_rate_card_high),
                        R.color.colorAlertOrange)
                RateWarnLevel.VERYHIGH -> return WarningInfo(maxScore,
                        string(context, R.string.rate_warning_very_high),
                        string(context, R.string.confirm_rate_card_very_high),
                        R.color.colorAlert)
                RateWarnLevel.SLIGHTLYHIGH -> return WarningInfo(maxScore,
                            string(context, R.string.rate_warning_slightly_high),
                            string(context, R.string.confirm_rate_card_slightly_high),
                            R.color.colorAlertYellow)
                else -> return null
            }
        }
    }

    private fun score(rates: Rates, ride: SampleRide): RateWarnLevel {
        val input = rates.driverRate
        return if (input != null) {
            val suggested = cardValue(rates.suggestedRate, ride)
            val card = cardValue(input, ride)

            // relative difference of the driver's fare against the suggested fare
            val diff = (card - suggested) / suggested
            // Differences from -10% up to just under +0.1% count as NONE. Example: a suggested
            // fare of 10.00 against a card fare of 12.00 gives diff 0.2, which scores HIGH.
            when {
                diff <= -.10 -> RateWarnLevel.LOW
                diff >= .001 && diff < .10 ->  RateWarnLevel.SLIGHTLYHIGH
                diff >= .10 && diff < .25 -> RateWarnLevel.HIGH
                diff >= .25 -> RateWarnLevel.VERYHIGH
                else -> RateWarnLevel.NONE
            }
        } else {
            RateWarnLevel.NONE
        }
    }

    private fun cardValue(rate: Rate, ride: SampleRide): Double {
        val surge: Double = rate.surge ?: 0.0
        // The fare is the metered total or the minimum, whichever is larger; a negative surge
        // lowers the metered part but never the minimum. Example: base 2, surge 0, perMile 1 and
        // perMin 0.2 over 4 miles and 15 minutes give 2+4+3 = 9, above a minimum of 5.
        return max(rate.base + surge + rate.perMile * ride.miles + rate.perMin * ride.minutes, rate.min + max(0.0, surge))
    }

    /**
     * Only premium and premiumxl count as premium; a null id does not.
     */
    private fun isPremiumRate(): Boolean {
        return when (id) {
            RateId.premium,
            RateId.premiumxl -> true
            else -> false
        }
    }

    fun titleForId(context: Context): String {
        // A null id, or any id not listed, falls back to the everyday title.
        return when (id) {
            RateId.premium -> string(context, R.string.surge_title_premium)
            RateId.premiumxl -> string(context, R.string.surge_title_premiumxl)
            RateId.everydayxl -> string(context, R.string.surge_title_xl)
            else -> string(context, R.string.surge_title_everyday)
        }
    }
}
