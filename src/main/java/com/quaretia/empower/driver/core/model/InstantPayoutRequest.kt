/*
 * Carries the single amount requested for an instant payout.
 */
package com.quaretia.empower.driver.core.model

class InstantPayoutRequest(
  val amount: Double
)
