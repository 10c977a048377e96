/*
 * Groups one subscription's status, optional period dates, price, fee, amount paid, balance due
 * and processing fees paid, plus an optional inactive reason and consent message.
 */
package com.quaretia.empower.driver.core.model

import java.util.Date

data class Expenses(
    val subscriptionStatus: SubscriptionState,
    val subscriptionPeriodStartDate: Date?,
    val subscriptionPeriodEndDate: Date?,
    val subscriptionPolicyPrice: Double,
    val subscriptionFee: Double,
    val subscriptionFeePaid: Double,
    val subscriptionBalanceDue: Double,
    val stripeFeesPaid: Double,
    val inactiveReason: InactiveReason?,
    val subscriptionConsentMessage: String?,
)
