/*
 * Stripe fees configuration with no settings beyond shared availability and targeting fields.
 */
package com.quaretia.empower.driver.core.model

data class StripeFeesFeatureConfig(
    override val isAvailable: Boolean,
    override val environment: String,
    override val users: List<FeatureUser>? = null,
    override val regions: List<String>? = null
) : FeatureConfig()
