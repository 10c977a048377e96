/*
 * A pending new price for one product price, with optional flex tiers.
 */
package com.quaretia.empower.driver.core.model

data class ScheduledPriceChange(
    val productPriceId: String,
    val productId: String,
    val newPriceCents: Double,
    val newFlexPriceTiers: List<FlexPriceTier>?
)
