/*
 * Holds one subscription period's products, time span and amounts, and resolves its credits
 * through credits().
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SubscriptionPeriod (
    val id: String,
    val productReferences: List<ProductReference>,
    val startDateTime: Date,
    val endDateTime: Date,
    val due: Double,
    @SerializedName("credits")
    val legacyCredits: Double,
    val balance: Double,
    val paid: Double,
    val stripeFees: Double,
    val creditsAvailable: Double?,
    val creditsApplied: Double?
) {
    /**
     * Prefers creditsApplied and falls back to legacyCredits when it is null; Gson fills
     * legacyCredits from the JSON key credits.
     */
    fun credits(): Double {
        return creditsApplied ?: legacyCredits
    }
}
