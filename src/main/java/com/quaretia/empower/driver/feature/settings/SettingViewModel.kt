/*
 * Keeps the settings screen state in one StateFlow. On creation it starts a refreshing load of
 * driver settings and records its progress in loading. It also follows the navigation options and
 * the repository settings, copying the default option and the settings into the state. All changes
 * use update with copy, so each writer keeps the other's fields.
 */
package com.quaretia.empower.driver.feature.settings

import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.navigation.NavigationProvider
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingViewModel(
    private val navigationProvider: NavigationProvider,
    private val driverRepository: DriverRepository,
) : DriverViewModel() {

    private val _uiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        loadDriverSettings()
        viewModelScope.launch {
            // Emits once both flows have a value, then again on each later emission from either.
            combine(
                flow = navigationProvider.navigationOptions,
                flow2 = driverRepository.driverSettings,
                transform = { options, settings -> options to settings }).collect { (options, settings) ->
                _uiState.update {
                    // first throws if no option has isDefault set, which would end this
                    // collection.
                    it.copy(
                        navigationApp = options.first { it.isDefault }, remoteSettings = settings
                    )
                }
            }
        }
    }

    private fun loadDriverSettings() {
        viewModelScope.launch {
            // Set before the suspending load, then ends as Success, or as Error if the load
            // throws.
            _uiState.update { it.copy(loading = LoadingState.Loading) }
            try {
                driverRepository.loadDriverSettings(refresh = true)
                _uiState.update { it.copy(loading = LoadingState.Success) }
            } catch (ex: Throwable) {
                ex.log(TAG)
                _uiState.update { it.copy(loading = LoadingState.Error()) }
            }
        }
    }

    fun resetLoadingState() {
        // Returns loading to its initial null.
        _uiState.update { it.copy(loading = null) }
    }

    companion object {
        private const val TAG = "SettingViewModel"
    }
}
