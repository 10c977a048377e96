/*
 * Fare-modifier limits: a maximum and a list of shortcut values.
 */
package com.quaretia.empower.driver.core.model

data class FareModifierFeatureConfigurationItem(
    val fareModifierMaximum: Int,
    val fareModifierShortcuts: List<Int>
)
