/*
 * Describes one vehicle option in the list that VehicleViewModel reads from bundled JSON.
 */
package com.quaretia.empower.driver.feature.onboarding.vehicle

data class Vehicle(
        val isPremium: Boolean,
        val model: String,
        val year: Int,
        val make: String
)
