/*
 * Holds the tag for DriverService's onCreate log line.
 */
package com.quaretia.empower.driver.core.location

internal const val TAG: String = "DriverService"
