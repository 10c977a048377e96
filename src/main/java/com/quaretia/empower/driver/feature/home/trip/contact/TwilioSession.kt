/*
 * Body returned by getSession, whose sid names the session for adding participants.
 */
package com.quaretia.empower.driver.feature.home.trip.contact

data class TwilioSession(
    val sid: String
)
