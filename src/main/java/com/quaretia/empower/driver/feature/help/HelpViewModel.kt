/*
 * Backs both help screens. It reads the stored driver id, logs out by wiping auth preferences and
 * stopping driver polling, and passes account deletion through from the repository as a Single.
 */
package com.quaretia.empower.driver.feature.help

import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import io.reactivex.Single

class HelpViewModel(
    private val authPreferences: AuthPreferences,
    private val driverRepository: DriverRepository
) : DriverViewModel() {

    /**
     * Read from preferences on every access rather than cached, so the value reflects a wipe
     * straight away.
     */
    val driverId: String? get() = authPreferences.driverId

    fun logout() {
        authPreferences.wipe()
        driverRepository.stopPolling()
    }

    fun deleteDriver(): Single<Boolean> = driverRepository.deleteDriver()
}
