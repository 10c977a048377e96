/*
 * Pairs a payout error code with a date that may be null.
 */
package com.quaretia.empower.driver.core.model

import java.util.Date

class InstantPayoutUnavailableError(
  val errorCode: PayoutUnavailableErrorCode,
  val allowedInstantPayoutDate: Date?
)
