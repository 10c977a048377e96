package com.quaretia.empower.driver.core.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.quaretia.empower.driver.core.model.TokenResponse

private const val KEY_ACCESS_TOKEN = "auth_access_token"
private const val KEY_REFRESH_TOKEN = "auth_refresh_token"
private const val KEY_DRIVER_ID = "auth_driver_id"
private const val KEY_REFERRER = "auth_referrer"

/**
 * Keeps the signed-in driver's tokens, driver id and referrer in the app's preferences.
 */
class AuthPreferences(private val preferences: SharedPreferences) {

    val accessToken: String? get() = preferences.getString(KEY_ACCESS_TOKEN, null)
    val refreshToken: String? get() = preferences.getString(KEY_REFRESH_TOKEN, null)
    val driverId: String? get() = preferences.getString(KEY_DRIVER_ID, null)

    /**
     * Both are needed: a token without a driver id counts as signed out.
     */
    fun isAuthenticated(): Boolean = accessToken != null && driverId != null

    fun saveTokenResponse(tokenResponse: TokenResponse) {
        // commit writes to disk before returning, so a renewed token is kept even if the process
        // dies right after.
        preferences.edit(commit = true) {
            putString(KEY_ACCESS_TOKEN, tokenResponse.accessToken)
            // A refresh answer may leave out the refresh token and the driver id: the old ones stay.
            tokenResponse.refreshToken?.let { putString(KEY_REFRESH_TOKEN, it) }
            tokenResponse.driverId?.let { putString(KEY_DRIVER_ID, it) }
        }
    }

    fun getReferrer(): String? = preferences.getString(KEY_REFERRER, null)

    /**
     * Written in the background, unlike the token writes.
     */
    fun clearReferrer() = preferences.edit { remove(KEY_REFERRER) }

    /**
     * Signing out drops the referrer with the tokens.
     */
    fun wipe() = preferences.edit(commit = true) {
        remove(KEY_ACCESS_TOKEN)
        remove(KEY_REFRESH_TOKEN)
        remove(KEY_DRIVER_ID)
        remove(KEY_REFERRER)
    }
}
