/*
 * Feature flag for driver logging: the base Feature supplies availability and on/off evaluation,
 * and this class narrows the configuration type.
 */
package com.quaretia.empower.driver.core.model

data class AppLoggingDriverFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<AppLoggingDriverFeatureConfig>
) : Feature() {
    public companion object {
        const val FEATURE_DEFAULT = true
    }

    override fun currentConfiguration(): AppLoggingDriverFeatureConfig? {
        // The as? cast returns null when the base gives no configuration or a configuration of
        // another type.
        return super.currentConfiguration() as? AppLoggingDriverFeatureConfig
    }

    public fun shouldLog(): Boolean {
        // Logging follows the flag's on/off state from the base class.
        return isOn()
    }

}
