/*
 * Wraps one boolean result as a plain response data holder.
 */
package com.quaretia.empower.driver.core.model

data class InGeofenceResponse(
  val result: Boolean
)
