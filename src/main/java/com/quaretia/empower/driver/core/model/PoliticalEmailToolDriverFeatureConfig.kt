/*
 * Feature flag record that adds the political email tool settings to FeatureConfig's availability,
 * environment, user and region fields.
 */
package com.quaretia.empower.driver.core.model

data class PoliticalEmailToolDriverFeatureConfig(
    override val isAvailable: Boolean,
    override val environment: String,
    val configuration: PoliticalEmailToolDriverConfigurationItem,
    override val users: List<FeatureUser>? = null,
    override val regions: List<String>? = null
) : FeatureConfig()
