/*
 * Copies money and state fields from a RideHistory once, at construction, and derives rider
 * charges and driver earnings from them. Sums build up from quotedFare: extras adds tip and tolls,
 * and totalCost adds taxes. originalCharges and originalEarnings split on cancellation, and
 * charges, earnings and rideHistoryEarnings then zero or reduce those results for refunded rides.
 */
package com.quaretia.empower.shared.model

import kotlin.math.max

class RideCost(rideHistory: RideHistory) {
    val fare = rideHistory.fare
    val tip = rideHistory.tip
    val creditsUsed = rideHistory.creditsUsed
    val isRefunded = rideHistory.isRideRefunded
    val isCancelled = rideHistory.isRideCancelled
    val isCompleted = rideHistory.isRideCompleted
    val tollAmount = rideHistory.tollAmount ?: 0.0
    val additionalCharges = rideHistory.additionalCharges
    val cancellationFee = rideHistory.cancellationFee
    val stripeFees = rideHistory.stripeFees
    val subscriptionFee = rideHistory.subscriptionFee
    val disputeProtectionFee = rideHistory.disputeProtectionFee

    val additionalLineItems = rideHistory.additionalLineItems

    val refundAmount = rideHistory.refundAmount ?: 0.0
    val refundCreditAmount = rideHistory.refundCreditAmount ?: 0.0

    fun isRideCancelled(): Boolean {
        return this.isCancelled
    }

    fun isRideRefunded(): Boolean {
        return this.isRefunded
    }

    val isRideCompleted: Boolean get() {
        return this.isCompleted
    }

    fun tolls(): Double {
        return this.tollAmount
    }

    fun taxes(): Double {
        return this.additionalCharges?.totalAdditionalCharges ?: 0.0
    }

    fun quotedFare(): Double {
        return this.fare.amount
    }

    fun originalCreditUsed(): Double {
        return this.fare.discount ?: 0.0
    }

    fun promoDiscount(): Double {
        return this.fare.promotionalDiscount ?: 0.0
    }

    fun extras(): Double {
        return this.tip + this.tolls()
    }

    fun totalCost(): Double {
        return this.quotedFare() + this.extras() + this.taxes()
    }



    /**
     * A refunded ride returns 0 by default; with assumePartialRefund the refund is subtracted and
     * clamped at 0, e.g. charges 25 with refund 10 gives 15, and refund 30 gives 0.
     */
    fun charges(assumePartialRefund: Boolean = false): Double {
        return if(this.isRefunded) {
            if(assumePartialRefund) {
                max(0.0,this.originalCharges() - this.refundAmount)
            } else {
                0.0
            }
        } else {
            this.originalCharges()
        }
    }

    fun earnings(): Double {
        if(this.isRefunded) {
            return 0.0
        }

        return this.originalEarnings()
    }

    /**
     * Credits come from creditsUsed here, not fare.discount as in originalCharges; null credits
     * count as 0.
     */
    fun provisionalTotal(): Double {
        return this.quotedFare() - (this.creditsUsed?:0.0) + this.taxes()
    }

    fun unsubsidizedProvisionalTotal(): Double {
        return this.quotedFare() + this.taxes()
    }

    fun rideHistoryEarnings(): Double {
        if(this.isRefunded) {
            return 0.0
        }

        // Driver payout net of the three fees; a refunded ride returns 0 rather than a negative
        // fee total.
        return this.originalEarnings() - (this.stripeFees + this.subscriptionFee + this.disputeProtectionFee)
    }

    fun originalTransactionAmount(isDriver: Boolean): Double {
        return if (isDriver) {
            this.originalEarnings()
        } else {
            this.originalCharges()
        }
    }

    fun chargedPrice(): Double {
        return if(this.isRideCancelled()) {
            this.cancellationFee
        } else {
            this.quotedFare()
        }
    }

    /**
     * Unlike chargedPrice, a refund zeroes this before the cancellation check.
     */
    fun earnedPrice(): Double {
        return if(this.isRideRefunded()) {
            0.0
        } else if(this.isRideCancelled()) {
            this.cancellationFee
        } else {
            this.quotedFare()
        }
    }

    /**
     * A cancelled ride charges only the fee plus taxes; otherwise fare 20, tip 3, tolls 2, taxes
     * 1.5 and discount 4 give 26.5 - 4 = 22.5.
     */
    fun originalCharges(): Double {
        return if(this.isRideCancelled()) {
            this.cancellationFee + this.taxes()
        } else {
            this.totalCost() - this.originalCreditUsed()
        }
    }

    /**
     * Taxes are left out and the discount is not subtracted, but charges paid to the driver are
     * added: with the numbers above and 1 paid to the driver, 26.5 - 1.5 + 1 = 26.
     */
    fun originalEarnings(): Double {
        return if(this.isRideCancelled()) {
            this.cancellationFee + this.additionalChargesPaidToDriver()
        } else {
            this.totalCost() - this.taxes() + this.additionalChargesPaidToDriver()
        }
    }

    fun additionalChargesPaidToDriver(): Double = this.additionalCharges?.additionalChargesPaidToDriver() ?: 0.0
}
