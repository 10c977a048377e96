package com.quaretia.empower.driver.core.model

import com.quaretia.empower.driver.BuildConfig

abstract class Feature {
    abstract val configurations: List<FeatureConfig>

    abstract val isAvailable: Boolean

    abstract val boolDefault: Boolean

    private var userId: String? = null
    private var region: String? = null

    fun forUserId(userId: String?) {
        this.userId = userId
    }

    fun forRegion(region: String?) {
        this.region = region
    }

    /**
     * Region filter keeps configs with no region list; a user-specific config wins over the
     * environment default.
     */
    protected open fun currentConfiguration() : FeatureConfig? {
        val regionalConfigurations = if (!region.isNullOrEmpty())
            configurations.filter { it.isForRegion(region!!) }
        else
            configurations

        // Was requested for specific user, see if there is configuration for this user
        val userId = this.userId
        if (!userId.isNullOrEmpty()) {
            // Check if config for specific user in this region
            val configForUserId = regionalConfigurations.firstOrNull { it.hasUserId(userId) }
            if (configForUserId != null) {
                // found config for this userId
                return configForUserId
            }
        }

        // Default configs are chosen by build flavor and must have no user list.
        val environment = if (BuildConfig.FLAG_DEV_MODE) "development" else "production"

        // Did not find a user config, find default config for this region and environment
        return regionalConfigurations.firstOrNull { it.environment == environment && it.users == null }
    }

    /**
     * Falls back to boolDefault only when no configuration matches; an unavailable feature is
     * always off.
     */
    fun isOn(): Boolean {
        return isAvailable && (this.currentConfiguration()?.isAvailable ?: boolDefault)
    }
}
