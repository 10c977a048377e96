/*
 * Promo-code feature toggle implementing FeatureConfig's availability, environment, user and
 * region members, plus promo-code switches.
 */
package com.quaretia.empower.driver.core.model

data class DriverPromoCodeFeatureConfig(
    override val isAvailable: Boolean,
    override val environment: String,
    val configuration: DriverPromoCodeFeatureConfigurationItem,
    override val users: List<FeatureUser>? = null,
    override val regions: List<String>? = null
) : FeatureConfig()
