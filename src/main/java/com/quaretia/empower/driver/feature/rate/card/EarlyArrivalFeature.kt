/*
 * Feature-flag record for early arrival, holding a default, availability and its configuration
 * entries.
 */
package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.Feature

data class EarlyArrivalFeature(
        override val boolDefault: Boolean,
        override val isAvailable: Boolean,
        override val configurations: List<EarlyArrivalFeatureConfiguration>
) : Feature()
