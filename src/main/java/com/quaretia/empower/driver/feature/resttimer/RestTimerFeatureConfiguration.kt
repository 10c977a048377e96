/*
 * Describes one configuration entry: availability, environment, optional users and regions
 * (regions default to null), plus an optional list of quick-set values.
 */
package com.quaretia.empower.driver.feature.resttimer

import com.quaretia.empower.driver.core.model.FeatureConfig
import com.quaretia.empower.driver.core.model.FeatureUser

data class RestTimerFeatureConfiguration(
    override val isAvailable: Boolean,
    override val environment: String,
    override val users: List<FeatureUser>?,
    override val regions: List<String>? = null,
    val quickSet: List<QuickSet>?
) : FeatureConfig()
