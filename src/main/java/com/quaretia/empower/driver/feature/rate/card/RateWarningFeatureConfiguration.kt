/*
 * Holds one feature's settings as a FeatureConfig; users must be given, even as null, while
 * regions defaults to null.
 */
package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.FeatureConfig
import com.quaretia.empower.driver.core.model.FeatureUser

data class RateWarningFeatureConfiguration(
    override val isAvailable: Boolean,
    override val environment: String,
    override val users: List<FeatureUser>?,
    override val regions: List<String>? = null
) : FeatureConfig()
