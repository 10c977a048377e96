/*
 * Holds one driver's contact, vehicle, rating and license details as an immutable value. Every
 * field except the three counters may be null, and the seven background-check and TLC fields
 * default to null so callers can omit them.
 */
package com.quaretia.empower.driver.core.model

import com.quaretia.empower.shared.model.VehicleInfo

/**
 * As a data class, equals and copy() cover all twenty-two constructor fields.
 */
data class DriverProfile(
    val email: String?,
    val address: Address?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val gender: String?,
    val vehicleInfo: VehicleInfo?,
    val driverPhoto: DriverPhoto?,
    val experience: String?,
    val birthday: String?,
    val thumbsUp: Int,
    val thumbsDown: Int,
    val favoritesCount: Int,
    val licenseExpiration: String?,
    val licenseStatus: LicenseStatus?,
    val backgroundCheckStatus: BackgroundCheckStatus? = null,
    val backgroundCheckExpiration: String? = null,
    val backgroundCheckFee: Int? = null,
    val checkrUrl: String? = null,
    val checkrInviteId: String? = null,
    val tlcLicenseStatus: TlcLicenseStatus? = null,
    val tlcLicenseExpiration: String? = null,
)
