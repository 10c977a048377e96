/*
 * Throwable that keeps its text in error, so the inherited message stays null.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

class DeactivatedError(val error: String) : Error()
