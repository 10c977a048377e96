/*
 * Describes the rate warning feature: a default flag, whether it is available, and its list of
 * RateWarningFeatureConfiguration entries.
 */
package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.Feature

data class RateWarningFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<RateWarningFeatureConfiguration>
) : Feature()
