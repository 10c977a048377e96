package com.quaretia.empower.driver.feature.home.trip.contact

/**
 * Body returned by createParticipant, whose proxy_identifier is the masked number.
 */
data class TwilioParticipant(
    val proxy_identifier: String
)
