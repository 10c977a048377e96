/*
 * Carries an email's recipient lists, subject, plain and HTML bodies and optional contacts, with
 * checks for the HTML type and for any recipient.
 */
package com.quaretia.empower.shared.model

data class EmailContent(
    val recipients: List<String>,
    val bccRecipients: List<String>?,
    val bccEmpower: List<String>?,
    val ccRecipients: List<String>?,
    val subject: String?,
    val plainContent: String,
    val htmlContent: String,
    val emailContentType: String,
    val contacts: EmailContentContacts?,
) {
    /**
     * Only the exact, case-sensitive type string "html" counts; htmlContent itself is not
     * inspected.
     */
    fun hasHtmlContent(): Boolean {
        return emailContentType == "html"
    }

    /**
     * True when at least one of recipients, ccRecipients or bccRecipients is non-empty; bccEmpower
     * is not checked.
     */
    fun hasRecipients(): Boolean {
        return !(
            recipients.isNullOrEmpty() &&
                ccRecipients.isNullOrEmpty() &&
                bccRecipients.isNullOrEmpty()
            )
    }
}
