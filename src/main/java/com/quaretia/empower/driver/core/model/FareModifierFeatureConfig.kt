/*
 * Holds one environment's fare-modifier settings alongside the shared availability, user and
 * region targeting fields.
 */
package com.quaretia.empower.driver.core.model

data class FareModifierFeatureConfig(
    override val isAvailable: Boolean,
    override val environment: String,
    val configuration: FareModifierFeatureConfigurationItem,
    override val users: List<FeatureUser>? = null,
    override val regions: List<String>? = null
) : FeatureConfig()
