/*
 * Groups a list of sample rides under one region string.
 */
package com.quaretia.empower.driver.feature.rate.card

data class SampleRideSet(val region: String, val rides: List<SampleRide>)
