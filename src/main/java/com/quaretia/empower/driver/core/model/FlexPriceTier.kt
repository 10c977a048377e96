/*
 * Holds one price tier: a gross bookings minimum and its price.
 */
package com.quaretia.empower.driver.core.model

data class FlexPriceTier(
  val grossBookingsMin: Double,
  val price: Double
)
