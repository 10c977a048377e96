/*
 * Data holder for the rest timer flag, parsed from remote config JSON by the rest timer manager.
 */
package com.quaretia.empower.driver.feature.resttimer

import com.quaretia.empower.driver.core.model.Feature

data class RestTimerFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<RestTimerFeatureConfiguration>
) : Feature()
