/*
 * Connects the options screen to NavigationProvider. Selecting an option stores it and then
 * republishes the list, so the default flag moves to the new choice.
 */
package com.quaretia.empower.driver.feature.navigation

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel

class NavigationOptionsViewModel(private val provider: NavigationProvider) : DriverViewModel() {
    val options = MutableLiveData<List<NavigationOption>>()

    fun refreshNavigationOptions() {
        // postValue works from any thread. If several posts arrive before the main thread runs,
        // only the last value is kept.
        options.postValue(provider.listOptions())
    }

    fun onInstallSelected(option: NavigationOption) {
        provider.install(option)
    }

    fun onNavigationOptionSelected(option: NavigationOption) {
        provider.select(option)
        refreshNavigationOptions()
    }
}
