/*
 * Bundles account details, V3 subscriptions and fee totals; refund and dispute-insurance totals
 * may be null.
 */
package com.quaretia.empower.driver.core.model

data class SubscriptionResponse(
    val accountDetails: AccountDetailsV3,
    val subscriptions: ArrayList<SubscriptionV3>,
    val stripeFeesCents: Double,
    val refundsOwedToRiders: Double?,
    val disputeInsuranceFees: Double?
)
