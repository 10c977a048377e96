/*
 * Reads fare-modifier maximum and shortcut values from the current configuration, but only while
 * the feature is on.
 */
package com.quaretia.empower.driver.core.model

data class FareModifierFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<FareModifierFeatureConfig>
)
: Feature() {

    override fun currentConfiguration(): FareModifierFeatureConfig? {
        // Safe cast: a configuration of another type yields null rather than throwing.
        return super.currentConfiguration() as? FareModifierFeatureConfig
    }

    fun configuration(): FareModifierFeatureConfigurationItem? =
        if (isOn())
            currentConfiguration()?.configuration
        else null

    fun fareModifierMaximum(): Int? = configuration()?.fareModifierMaximum

    fun fareModiferShortcuts(): List<Int>? = configuration()?.fareModifierShortcuts
}
