/*
 * Holds a driver's and a passenger's masked phone number together.
 */
package com.quaretia.empower.shared.model

data class MaskedPhoneNumbers(
        val driverMaskedNumber: String,
        val passengerMaskedNumber: String
)
