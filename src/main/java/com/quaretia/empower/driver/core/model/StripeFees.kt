/*
 * Feature flag for Stripe fees, carrying only the shared flag fields.
 */
package com.quaretia.empower.driver.core.model

data class StripeFees(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<StripeFeesFeatureConfig>
) : Feature()
