/*
 * Intent extra keys, exposed to Java as statics of DestinationFilterActivityKt.
 */
@file:JvmName("DestinationFilterActivityKt")

package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

const val EXTRA_EDIT_PICKUP = "EXTRA_EDIT_PICKUP"

const val EXTRA_IN_RIDE_EDIT_DESTINATION = "EXTRA_IN_RIDE_EDIT_DESTINATION"
