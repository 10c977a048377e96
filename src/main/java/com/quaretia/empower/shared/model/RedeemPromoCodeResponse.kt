/*
 * Status of a promo code redemption, with an optional amount awarded and success message.
 */
package com.quaretia.empower.shared.model

data class RedeemPromoCodeResponse(
    val status: RedeemPromoResponseCode,
    val amountAwarded: Int?,
    val successMessage: String?,
)
