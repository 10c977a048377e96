/*
 * Gson model of a referral promo code response, holding the promo code, three optional referral
 * links and four award amounts. Each award is read from its JSON key into a private nullable
 * field. A public non-null property reads that field and returns 0 when the key was missing or
 * null.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

data class ReferralPromoCodeResponse(val promoCode: String, val referralLink: String?,
                                     val driverReferralLink: String?, val riderReferralLink: String?,
                                     @SerializedName(value = "subscriptionAwardForReferringRider")
                                     private val _subscriptionAwardForReferringRider: Int?,
                                     @SerializedName(value = "subscriptionAwardForReferringDriver")
                                     private val _subscriptionAwardForReferringDriver: Int?,
                                     @SerializedName(value = "cashAwardForReferringRider")
                                     private val _cashAwardForReferringRider: Int?,
                                     @SerializedName(value = "cashAwardForReferringDriver")
                                     private val _cashAwardForReferringDriver: Int?
) {
    val subscriptionAwardForReferringRider: Int
        get() = _subscriptionAwardForReferringRider ?: 0

    val subscriptionAwardForReferringDriver: Int
        get() = _subscriptionAwardForReferringDriver ?: 0

    /**
     * For example, cashAwardForReferringRider 5 with both subscription keys absent gives 5 here
     * and 0 for both subscription awards.
     */
    val cashAwardForReferringRider: Int
        get() = _cashAwardForReferringRider ?: 0

    val cashAwardForReferringDriver: Int
        get() = _cashAwardForReferringDriver ?: 0
}
