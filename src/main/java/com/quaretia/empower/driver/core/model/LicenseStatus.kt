/*
 * Enumerates license states, some paired with an inactive subscription.
 */
package com.quaretia.empower.driver.core.model

enum class LicenseStatus {
  expiredAndValidated,
  expiredAndNotValidated,
  dueToExpire,
  expiredAndInactiveSubscription,
  validAndInactiveSubscription,
  valid;

  /**
   * True only for the three expired constants; dueToExpire gives false.
   */
  val isExpired: Boolean
    get() = (this == expiredAndValidated || this == expiredAndNotValidated || this == expiredAndInactiveSubscription)
}
