/*
 * Settings screen state. Each field starts null until the view model records a load result or
 * receives options and settings.
 */
package com.quaretia.empower.driver.feature.settings

import com.quaretia.empower.driver.core.model.DriverSettings
import com.quaretia.empower.driver.feature.navigation.NavigationOption
import com.quaretia.empower.shared.model.LoadingState

data class SettingsUiState(
    val loading: LoadingState? = null,
    val navigationApp: NavigationOption? = null,
    val remoteSettings: DriverSettings? = null,
)
