package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.Feature

/**
 * Ride sample rates feature.
 */
data class RateCardSampleRidesFeature(override val boolDefault: Boolean, override val isAvailable: Boolean, override val configurations: List<RateCardSampleRidesFeatureConfiguration>): Feature() {

    /**
     * Public
     */
    fun sampleRides(region: String?) = (currentConfiguration() as RateCardSampleRidesFeatureConfiguration).sampleRides(region)

}
