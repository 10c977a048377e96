/*
 * Configures a feature whose sample rides are grouped into sets by region, and looks up the rides
 * for a single region.
 */
package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.FeatureConfig
import com.quaretia.empower.driver.core.model.FeatureUser

data class RateCardSampleRidesFeatureConfiguration(
    override val isAvailable: Boolean,
    override val environment: String,
    override val users: List<FeatureUser>?,
    override val regions: List<String>? = null,
    val rides: List<SampleRideSet>?
) : FeatureConfig() {

    /**
     * Returns the rides of the first set whose region equals the argument, or null when rides is
     * null or no set matches.
     */
    fun sampleRides(region: String?): List<SampleRide>? =
        rides?.find { it.region == region }?.rides
}
