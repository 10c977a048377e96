/*
 * Groups a background check's status, its preformatted expiration and fee text, and its Checkr
 * invite.
 */
package com.quaretia.empower.driver.core.model

data class PostActivationBackgroundCheck(
    val status: BackgroundCheckStatus,
    val formattedExpiration: String,
    val formattedFee: String,
    val checkrInvite: PostActivationCheckrInvite
)
