/*
 * Groups a stop's place with its optional arrival time and distance.
 */
package com.quaretia.empower.shared.model

import java.util.Date

data class StopInfo(
  val place: Place,
  val eta: Date?,
  val distance: Double?
)
