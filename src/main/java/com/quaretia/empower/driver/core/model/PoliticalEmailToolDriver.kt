/*
 * Feature flag for a political email tool that narrows the base Feature's current configuration to
 * this tool's type and reads menu and notification switches from it. When the feature is off or no
 * matching configuration exists, both switches fall back to boolDefault. The companion holds a
 * command id and two open events.
 */
package com.quaretia.empower.driver.core.model

data class PoliticalEmailToolDriver(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<PoliticalEmailToolDriverFeatureConfig>
) : Feature() {
    /**
     * as? yields null instead of throwing when the base configuration has another type.
     */
    override fun currentConfiguration() = super.currentConfiguration() as? PoliticalEmailToolDriverFeatureConfig

    /**
     * Null whenever isOn() is false, which makes the switches below fall back.
     */
    fun configuration(): PoliticalEmailToolDriverConfigurationItem? =
        if (isOn()) currentConfiguration()?.configuration else null

    /**
     * For example, with the feature off and boolDefault true, the menu item shows.
     */
    fun shouldShowMenu(): Boolean =
        configuration()?.showsMenuItem ?: boolDefault

    fun shouldOpenFromNotification(): Boolean =
        configuration()?.opensFromNotification ?: boolDefault

    companion object {
        const val commandId = "OpenPoliticalToolInfo"
        val openInfoEvent = AppEvent(
            AppEventFeature.PoliticalEmailToolDriver,
            AppEventAction.open,
            AppEventSubject.info
        )
        val openEmailClientEvent = AppEvent(
            AppEventFeature.PoliticalEmailToolDriver,
            AppEventAction.open,
            AppEventSubject.emailClient
        )
    }

    enum class EventContext {
        menu,
        notification,
        system_shutdown
    }
}
