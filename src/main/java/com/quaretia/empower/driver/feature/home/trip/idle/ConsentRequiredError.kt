/*
 * Marker throwable with no message or other data, signalling that consent is required.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

class ConsentRequiredError : Error()
