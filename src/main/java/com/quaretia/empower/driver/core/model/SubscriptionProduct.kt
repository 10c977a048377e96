/*
 * Holds a subscription product's price, flex price tiers and billing frequency, and derives a
 * period label and flex price bounds from them.
 */
package com.quaretia.empower.driver.core.model

data class SubscriptionProduct (
    val name: String?,
    val productId: String?,
    val productPriceId: String?,
    val priceCents: Double,
    val flexPriceTiers: List<FlexPriceTier>?,
    val billingFrequencyUnit: String,
    val billingFrequencyLength: Int,
    val recommended: Boolean?
) {
    /**
     * A length of 1 yields just the unit (Month → month), while a length of 3 yields 3 months.
     */
    fun periodLengthDescription(): String {
        val count = if (billingFrequencyLength == 1) "" else "$billingFrequencyLength "
        val plural = if (!(billingFrequencyLength == 1)) "s" else ""
        return "$count$billingFrequencyUnit$plural".lowercase()
    }

    /**
     * Uses the last tier's price while flexPlanMax uses the first, so tiers are taken as listed
     * highest price first; both return null when there are no tiers.
     */
    fun flexPlanMin(): Double? {
        return flexPriceTiers?.lastOrNull()?.price
    }

    fun flexPlanMax(): Double? {
        return flexPriceTiers?.firstOrNull()?.price
    }
}
