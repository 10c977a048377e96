/*
 * Removes a trailing ", XX 12345, USA" pattern from an address's first line.
 */
@file:JvmName("GeocoderKt")

package com.quaretia.empower.driver.core.util

import android.location.Address

fun Address.format(): String {
    return getAddressLine(0).replace(", \\w{2} \\d{5}, USA".toRegex(), "")
}
