/*
 * A success UserMessage whose id defaults to the upper 64 bits of a random UUID.
 */
package com.quaretia.empower.shared.model

import java.util.UUID

data class SuccessMessage(
  override val id: Long = UUID.randomUUID().mostSignificantBits,
  override val message: String,
  override val title: String? = null
) : UserMessage
