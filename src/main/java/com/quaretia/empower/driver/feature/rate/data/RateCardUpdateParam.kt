/*
 * The body that RateService.submitRate sends; surge is the only field that may be null.
 */
package com.quaretia.empower.driver.feature.rate.data

data class RateCardUpdateParam(
    val min: Double,
    val base: Double,
    val perMin: Double,
    val perMile: Double,
    val surge: Double?,
    val useSuggested: Boolean,
    val enabled: Boolean
)
