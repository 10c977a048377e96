/*
 * Exchanges an authorization code for tokens through AuthRepository, saves the response in
 * AuthPreferences and reports success or failure on tokenRetrieved. It also keeps, in a private
 * preferences file, whether the driver has confirmed the download prompt.
 */
package com.quaretia.empower.driver.feature.login

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.AuthRepository
import com.quaretia.empower.shared.applySchedulers

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val authPreferences: AuthPreferences
) : DriverViewModel() {

    val tokenRetrieved = MutableLiveData<Boolean>()

    fun onAuthCodeReady(code: String) {
        val request =
            authRepository.getToken(code).applySchedulers()
                .subscribe({
                    authPreferences.saveTokenResponse(it)
                    // postValue can be called from any thread, and true is posted only after the
                    // response has been saved.
                    tokenRetrieved.postValue(true)
                }, {
                    tokenRetrieved.postValue(false)
                })
        safeSubscribe(request)
    }
    fun isDownloadConfirmed(context: Context): Boolean {
        val prefs = context.getSharedPreferences("EmpowerConfirmPrefs", Context.MODE_PRIVATE)
        // Defaults to false when the key has never been written, so a fresh install shows the
        // confirmation panel.
        return prefs.getBoolean("DOWNLOAD_CONFIRMED", false)
    }

    fun setDownloadConfirmed(context: Context, confirmed: Boolean) {
        val prefs = context.getSharedPreferences("EmpowerConfirmPrefs", Context.MODE_PRIVATE)
        prefs.edit { putBoolean("DOWNLOAD_CONFIRMED", confirmed) }
    }
}
