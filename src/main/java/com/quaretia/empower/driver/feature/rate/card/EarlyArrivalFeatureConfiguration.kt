/*
 * One early-arrival configuration entry with availability for an environment, optional users, and
 * optional regions that default to null.
 */
package com.quaretia.empower.driver.feature.rate.card

import com.quaretia.empower.driver.core.model.FeatureConfig
import com.quaretia.empower.driver.core.model.FeatureUser

data class EarlyArrivalFeatureConfiguration(
        override val isAvailable: Boolean,
        override val environment: String,
        override val users: List<FeatureUser>?,
        override val regions: List<String>? = null
) : FeatureConfig()
