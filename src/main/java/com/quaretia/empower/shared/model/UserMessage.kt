package com.quaretia.empower.shared.model

/** A message to be shown to the user. */
interface UserMessage {
  /**
   * Implementations here give each message its own id unless one is passed in explicitly.
   */
  val id: Long
  val message: String
  val title: String?
}
