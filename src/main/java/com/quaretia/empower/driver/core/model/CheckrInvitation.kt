package com.quaretia.empower.driver.core.model

/**
 * Represents an invitation to Checkr's background checking service.
 */
data class CheckrInvitation(
    /**
     * The unique identifier of the invitation.
     */
    val id: String,

    /**
     * The current status of the invitation.
     */
    val status: String,

    /**
     * The URL of the invitation.
     */
    val invitationUrl: String
)
