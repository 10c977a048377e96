/*
 * Holds a driver account's contact, vehicle, region and subscription status, where only the two
 * name fields may be null.
 */
package com.quaretia.empower.driver.core.model

data class AccountDetails(
    val name: String?,
    val firstName: String?,
    val email: String,
    val phoneNumber: String,
    val vehicle: String,
    val vehicleType: String,
    val region: String,
    val status: SubscriptionStatus
)
