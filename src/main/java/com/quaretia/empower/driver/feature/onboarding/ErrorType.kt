/*
 * Closed set of failure kinds; only validation failures carry an optional message.
 */
package com.quaretia.empower.driver.feature.onboarding

sealed interface ErrorType {
  data class VALIDATION(val message: String? = null) : ErrorType
  data object NETWORK : ErrorType
  data object UNDERAGE : ErrorType
  data object UNKNOWN : ErrorType
}
