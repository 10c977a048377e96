/*
 * Per-environment configuration for the logging flag, where user and region lists default to null
 * when not passed.
 */
package com.quaretia.empower.driver.core.model

data class AppLoggingDriverFeatureConfig(
    override val isAvailable: Boolean,
    override val environment: String,
    override val users: List<FeatureUser>? = null,
    override val regions: List<String>? = null
) : FeatureConfig()
