/*
 * Pairs an optional share message with an optional list of contact entries.
 */
package com.quaretia.empower.shared.model

data class EmailContentContacts(
    val shareMsg: String?,
    val info: List<EmailContentContactInfo>?
)
