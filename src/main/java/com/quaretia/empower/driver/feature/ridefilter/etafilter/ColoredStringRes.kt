/*
 * Pairs two Int values, string and color, with data-class equality and copy.
 */
package com.quaretia.empower.driver.feature.ridefilter.etafilter

data class ColoredStringRes(
    val string: Int,
    val color: Int,
)
