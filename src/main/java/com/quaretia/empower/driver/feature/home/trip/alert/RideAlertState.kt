/*
 * Lists the two states a ride alert can take.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

enum class RideAlertState {
   INCOMING,
   SECOND_CHANCE
}
