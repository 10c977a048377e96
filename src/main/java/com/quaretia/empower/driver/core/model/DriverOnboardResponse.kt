/*
 * Holds a driver's onboarding data; the var fields can be reassigned after construction, the val
 * fields cannot.
 */
package com.quaretia.empower.driver.core.model

import com.quaretia.empower.shared.model.VehicleInfo

/**
 * Only vehicleInfo, experience, agreedToSaaS and stripeAccount are non-null;
 * shouldShowPromoOnboarding can be null, true or false.
 */
data class DriverOnboardResponse(
    val firstName: String?,
    val lastName: String?,
    var email: String?,
    var address: String?,
    var city: String?,
    var state: String?,
    var zip: String?,
    var vehicleInfo: VehicleInfo,
    var experience: String,
    val agreedToSaaS: Boolean,
    val stripeAccount: String,
    val bgInviteId: String?,
    var gender: String?,
    var birthday: String?,
    val shouldShowPromoOnboarding: Boolean?
)
