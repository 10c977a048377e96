/*
 * Holds an available balance plus the maximum and minimum payout amounts.
 */
package com.quaretia.empower.driver.core.model

class InstantPayoutInfo(
  val availableBalance: Double,
  val maximum: Double,
  val minimum: Double
)
