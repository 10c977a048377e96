/*
 * Models failure outcomes as a closed set of cases, so a when over ErrorType can handle each one
 * without an else branch; two cases carry no data, while the others carry text or optional
 * details.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

import com.google.gson.annotations.SerializedName
import com.quaretia.empower.driver.core.model.BackgroundCheckStatus
import com.quaretia.empower.driver.core.model.LicenseStatus
import com.quaretia.empower.driver.core.model.TlcLicenseStatus

sealed class ErrorType {
    data class ServerError(val message: String) : ErrorType()
    data object Network : ErrorType()
    data class Deactivated(val message: String) : ErrorType()
    /**
     * Every field except message is nullable; with Gson, licenseExpiration is read from the JSON
     * key expiration and the other fields from their own names.
     */
    data class DriveModeError(
        val message: String,
        val licenseStatus: LicenseStatus? = null,
        @SerializedName("expiration")
        val licenseExpiration: String? = null,
        val backgroundCheckStatus: BackgroundCheckStatus? = null,
        val backgroundCheckExpiration: String? = null,
        val backgroundCheckFee: Int? = null,
        val checkrUrl: String? = null,
        val checkrInviteId: String? = null,
        val tlcLicenseStatus: TlcLicenseStatus? = null,
        val tlcLicenseExpiration: String? = null,
    ) : ErrorType()
    data class WaitingForBg(val region: String?) : ErrorType()
    data object NotOnboarded : ErrorType()
}
