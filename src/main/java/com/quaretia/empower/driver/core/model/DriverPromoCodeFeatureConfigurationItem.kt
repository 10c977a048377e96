/*
 * Promo-code feature switches: showing a menu item and sending a referral code.
 */
package com.quaretia.empower.driver.core.model

data class DriverPromoCodeFeatureConfigurationItem(
    val showsMenuItem: Boolean,
    val sendReferralCode: Boolean
)
