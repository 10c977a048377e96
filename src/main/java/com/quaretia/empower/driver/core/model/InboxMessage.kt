package com.quaretia.empower.driver.core.model

/**
 * Each flag below is an exact, case-sensitive match on type; an unknown type string makes every
 * flag false.
 */
data class InboxMessage(
  val type: String,
  val timestamp: String = "",
  val deleteUrl: String = ""
) {

  /**
   * Only the literal type "empty" counts as empty, as made by empty(); a blank type still counts
   * as not empty.
   */
  val isNotEmpty: Boolean
    get() = (type != "empty")

  /**
   * The passenger cancelled the ride before the assigned driver's pickup.
   */
  val isPrePickupCancellation: Boolean
    get() = (type == "passengerPrePickupCancellation")

  /**
   * The passenger cancelled an ongoing ride.
   */
  val isRideCancellation: Boolean
    get() = (type == "passengerInRideCancellation")

  /**
   * The passenger cancelled a ride where no assigned driver was provided.
   */
  val isCancellationNoFee: Boolean
    get() = (type == "passengerPreDriverCancellation")

  val isStripeErrorCancellation: Boolean
    get() = (type == "stripeErrorCancellation")

  val isDriverStripeCancellation: Boolean
    get() = (type == "driverStripeCancellation")

  /**
   * The driver had to switch drive mode off automatically due to inactivity.
   */
  val isDriverInactivityDriveModeOff: Boolean
    get() = (type == "driverInactivityDriveModeOff")

  /**
   * The driver cancelled an ongoing ride.
   */
  val isDriverInRideCancellationOther: Boolean
    get() = (type == "driverInRideCancellationOther")

  val isDriverSubscriptionInactive: Boolean
    get() = (type == "driverSubscriptionInactive")

  /**
   * You didn't respond to this ride alert in time...
   */
  val isRideAlertTimeout: Boolean
    get() = (type == "rideAlertTimeout")

  /**
   * You didn't respond to the ride directions on time...
   */
  val isRideChangeAlertTimeout: Boolean
    get() = (type == "rideChangeAlertTimeout")

  /**
   * Utilized when giving the driver the bad news that the passenger's payment is failing.
   */
  val isPaymentCancellation: Boolean
    get() = (type == "paymentErrorCancellation")

  /**
   * The Fare Modifier Has Expired. The driver earnings you receive have reset to the standard amount.
   */
  val isFareModifierReset: Boolean
    get() = (type == "fareModifierReset")

  val isDriverLocationOff: Boolean
    get() = (type == "driverLocationOff")

  /**
   * These factories build messages locally with blank timestamp and deleteUrl, so callers must not
   * rely on either for them.
   */
  companion object {

    // The type string must stay "empty" to match isNotEmpty.
    fun empty(): InboxMessage {
      return InboxMessage("empty")
    }

    fun rideAlertTimeout(): InboxMessage {
      return InboxMessage("rideAlertTimeout")
    }

    fun rideChangeAlertTimeout(): InboxMessage {
      return InboxMessage("rideChangeAlertTimeout")
    }

    fun fareModifierReset(): InboxMessage {
      return InboxMessage("fareModifierReset")
    }
  }
}
