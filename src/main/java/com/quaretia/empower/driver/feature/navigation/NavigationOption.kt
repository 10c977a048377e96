/*
 * Describes one navigation app; isInstalled is mutable, so it can change after creation.
 */
package com.quaretia.empower.driver.feature.navigation

data class NavigationOption(
    val name: String,
    val packageName: String,
    var isInstalled: Boolean = false,
    val isDefault: Boolean
)
