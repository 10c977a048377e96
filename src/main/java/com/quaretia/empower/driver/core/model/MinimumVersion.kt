/*
 * Wraps one minimum version value as a plain, unparsed string.
 */
package com.quaretia.empower.driver.core.model

data class MinimumVersion(
    val minVersion: String
)
