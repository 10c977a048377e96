package com.quaretia.empower.driver.core.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.model.TokenResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

const val AUTH_CLIENT_ID = "YOUR_CLIENT_ID"
const val AUTH_REDIRECT_URI = "rideshareauth://login.token"

/** The sign-in service's token endpoint (OAuth 2 code and refresh grants). */
interface AuthService {
    @FormUrlEncoded
    @POST("token")
    fun getToken(
        @Field("code") code: String,
        @Field("grant_type") grantType: String = "authorization_code",
        @Field("client_id") clientId: String = AUTH_CLIENT_ID,
        @Field("redirect_uri") redirectUri: String = AUTH_REDIRECT_URI,
    ): Single<TokenResponse>

    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String = AUTH_CLIENT_ID,
    ): Call<TokenResponse>
}

/**
 * Exchanges the sign-in code for tokens, and renews the access token when the backend refuses it.
 * A renewal that the server refuses is posted to tokenRefreshFailure: the screens then send the driver to sign in.
 */
class AuthRepository(
    private val authService: AuthService,
    private val authPreferences: AuthPreferences,
) {
    private val _tokenRefreshFailure = MutableLiveData<Unit>()
    val tokenRefreshFailure: LiveData<Unit> = _tokenRefreshFailure

    /**
     * Nothing is sent until the Single is subscribed.
     */
    fun getToken(code: String): Single<TokenResponse> = authService.getToken(code)

    /** Called by the HTTP client on a 401; returns the new access token, or null when none can be had. */
    @Synchronized
    fun refreshAccessToken(rejectedToken: String?): String? {
        // Requests A and B both sent with T1 get 401; A renews to T2; B then finds T2, not T1, and
        // retries with T2.
        val current = authPreferences.accessToken
        // Another request already renewed the token that was refused.
        if (current != null && current != rejectedToken) return current
        val refreshToken = authPreferences.refreshToken ?: return null
        val response = try {
            authService.refreshToken(refreshToken).execute()
        } catch (e: Exception) {
            return null
        }
        val token = response.body()
        if (response.isSuccessful && token != null) {
            authPreferences.saveTokenResponse(token)
            return token.accessToken
        }
        // Refused, or answered with no body: the tokens are wiped. postValue because this runs on
        // the HTTP thread.
        authPreferences.wipe()
        _tokenRefreshFailure.postValue(Unit)
        return null
    }
}
