/*
 * Wraps a single InstantPayoutErrorCode as an error body.
 */
package com.quaretia.empower.driver.core.model

class InstantPayoutError(
  val errorCode: InstantPayoutErrorCode
)
