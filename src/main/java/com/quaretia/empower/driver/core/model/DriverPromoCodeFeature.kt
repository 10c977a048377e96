/*
 * Turns the promo-code feature's current configuration into menu and referral-code flags, falling
 * back to boolDefault when no configuration applies.
 */
package com.quaretia.empower.driver.core.model

data class DriverPromoCodeFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<DriverPromoCodeFeatureConfig>,
) : Feature() {

    override fun currentConfiguration(): DriverPromoCodeFeatureConfig? =
        super.currentConfiguration() as? DriverPromoCodeFeatureConfig

    /**
     * This returns null when isOn() is false, so both flags below then return boolDefault.
     */
    fun configuration(): DriverPromoCodeFeatureConfigurationItem? =
        if (isOn()) currentConfiguration()?.configuration else null

    fun shouldShowMenu(): Boolean =
        configuration()?.showsMenuItem ?: boolDefault

    fun shouldSendReferralCode(): Boolean =
        configuration()?.sendReferralCode ?: boolDefault

    companion object {
        const val FEATURE_DEFAULT = true
    }
}
