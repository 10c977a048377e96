/*
 * Pairs a ride's length in minutes with its distance in miles.
 */
package com.quaretia.empower.driver.feature.rate.card

data class SampleRide(val minutes: Double, val miles: Double)
