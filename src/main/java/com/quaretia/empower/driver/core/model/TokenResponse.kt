package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

/** The sign-in service's answer to a code-for-token or refresh exchange. */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("driver_id") val driverId: String? = null,
)
