/*
 * Holds one rate card entry: the suggested rate, an editable actual rate, its bounds and two
 * optional thresholds that decide whether a rate counts as high. The string constants are keys for
 * entries.
 */
package com.quaretia.empower.driver.feature.rate.card

/**
 * Rate card item.
 */
data class RateCardItem(val id: String, val title: String, val suggested: Double, var actual: Double, val min: Double, val max: Double, val highRatePercent: Double?, val highRateIncrementValue: Double?, val suggestedDisplay: String? = null) {

    /**
     * Companion
     */
    companion object {
        const val BASE = "base"
        const val PER_MILE = "perMile"
        const val PER_MIN = "perMinute"
        const val MIN = "minimum"
        const val SURGE = "surge"
    }


    /**
     * Public
     */
    val isSetRateHigh: Boolean
        get() = isRateHigh(actual)

    fun isRateHigh(value: Double): Boolean {
        // A positive percentage takes precedence over the increment value.
        val percent = highRatePercent
        if (percent != null && percent > 0) {
            // For example, with suggested 2.0 and percent 25, the threshold is 2.5, so a value of
            // 2.5 counts as high because the check is inclusive. When suggested is 0, the result
            // is false and the increment is never checked.
            val threshold = suggested * (1 + (percent / 100))
            return suggested > 0 && value >= threshold
        }

        val increment = highRateIncrementValue
        // This check is strict. With suggested 2.0 and increment 0.5, a value of 2.5 is not high,
        // while 2.51 is.
        if (increment != null && increment > 0 && value > suggested + increment) {
            return true
        }

        return false
    }
}
