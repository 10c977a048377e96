/*
 * Predicates grouping DriverState values into trip phases; JvmName fixes the Java facade class
 * name.
 */
@file:JvmName("DriverStateKt")

package com.quaretia.empower.driver.core.model

/**
 * RIDE_ALERT counts as before pickup, while WITH_PASSENGER_RIDE_ALERT counts as with passenger.
 */
fun DriverState.isBeforePickup(): Boolean {
    return this == DriverState.RIDE_ACCEPTED || this == DriverState.ARRIVED || this == DriverState.RIDE_ALERT
}

fun DriverState.isWithPassenger(): Boolean {
    return this == DriverState.WITH_PASSENGER || this == DriverState.WITH_PASSENGER_RIDE_ALERT
}

fun DriverState.isOnboardingComplete(): Boolean {
    return this != DriverState.ONBOARDING
}

fun DriverState.isOffTrip(): Boolean {
    return this == DriverState.ONBOARDING || this == DriverState.IDLE || this == DriverState.WAITING_FOR_RIDE
}

/**
 * WAITING_FOR_RIDE also counts as off trip, so both predicates return true for it.
 */
fun DriverState.isInDriveMode(): Boolean {
    return this != DriverState.ONBOARDING && this != DriverState.IDLE
}
