/*
 * An error UserMessage whose id defaults to the most significant 64 bits of a random UUID.
 */
package com.quaretia.empower.shared.model

import java.util.UUID

data class ErrorMessage(
    override val id: Long = UUID.randomUUID().mostSignificantBits,
    override val message: String,
    override val title: String? = null
) : UserMessage
