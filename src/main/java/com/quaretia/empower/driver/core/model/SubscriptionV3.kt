/*
 * Describes one V3 subscription's status, trial state, pricing, period and pending or scheduled
 * changes; two helpers read flex price bounds from the tier list.
 */
package com.quaretia.empower.driver.core.model

data class SubscriptionV3(
    val subscriptionId: String,
    val status: SubscriptionStateV3,
    val inactiveStatusReason: InactiveStatusReason,
    val subscriptionTrialStatus: TrialStatus,
    val planName: String?,
    val priceName: String?,
    val productId: String?,
    val productPriceId: String?,
    val priceCents: Double,
    /**
     * Price range that applies for a flex plan subscription.
     */
    val flexPriceTiers: List<FlexPriceTier>?,
    val subscriptionPeriodLengthDescriptor: String?,
    val currentPeriod: SubscriptionPeriod?,
    val pendingChange: PendingChange,
    val scheduledPriceChange: ScheduledPriceChange?
) {
    /**
     * Takes the last tier as the minimum and the first as the maximum, so tiers are expected
     * highest price first; both return null for a null or empty list.
     */
    fun flexPlanMin(): Double? = flexPriceTiers?.lastOrNull()?.price

    fun flexPlanMax(): Double? = flexPriceTiers?.firstOrNull()?.price

}
