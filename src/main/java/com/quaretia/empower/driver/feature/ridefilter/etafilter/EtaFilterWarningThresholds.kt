package com.quaretia.empower.driver.feature.ridefilter.etafilter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter

/**
 * Both values are fractions, not whole percentages: 0.25 means 25% lower than suggested.
 */
data class EtaFilterWarningThresholds(
        /** Max ETA % lower than suggested */
        val yellowWarningThreshold: Double,
        /** Max ETA % lower than suggested */
        val orangeWarningThreshold: Double
) {
    companion object {
        /**
         * A value that does not parse as a number falls back to the default (0.25 yellow, 0.45
         * orange).
         */
        fun fromRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig): EtaFilterWarningThresholds {
            return EtaFilterWarningThresholds(
                    yellowWarningThreshold = try {
                        firebaseRemoteConfig.getString("maxEtaPercentLowerThanSuggestedThresholdForYellowWarning").toDouble()
                    } catch (e: NumberFormatException) {
                        0.25
                    },
                    orangeWarningThreshold = try {
                        firebaseRemoteConfig.getString("maxEtaPercentLowerThanSuggestedThresholdForOrangeWarning").toDouble()
                    } catch (e: NumberFormatException) {
                        0.45
                    }
            )
        }
    }

    /**
     * Generates the text for the warning box of an enabled filter.
     * If the filter is disabled, null is returned.
     *
     * Red is the default.
     * Orange is for when the difference is up to the orange threshold.
     * Yellow is for when the max eta is at most the yellow threshold lower than suggested.
     *
     * @return The warning text, or null if the filter is disabled
     */
    fun warningTextFor(etaFilter: MaxEtaRideFilter): ColoredStringRes? {
        if (!etaFilter.enabled) {
            return null
        }

        // Invert the difference to make it percentage lower, relative to suggested max
        // ... rather than maxEta being higher than suggestedMaxEta
        val percentLowerThanSuggested = 1 - etaFilter.maxEta / etaFilter.suggestedMaxEta.toDouble()

        // Yellow is checked first, so this assumes yellowWarningThreshold is at most
        // orangeWarningThreshold; otherwise orange is never reached.
        return when {
            percentLowerThanSuggested <= yellowWarningThreshold -> ColoredStringRes(R.string.eta_filter_warning_yellow, R.color.colorAlertYellow)
            percentLowerThanSuggested <= orangeWarningThreshold -> ColoredStringRes(R.string.eta_filter_warning_orange, R.color.colorAlertOrange)
            else -> ColoredStringRes(R.string.eta_filter_warning_red, R.color.colorAlert)
        }
    }
}
