package com.quaretia.empower.shared.model

enum class RedeemPromoResponseCode {
    /**
     * Case names are kept as written, so values can map directly by name.
     */
    success,
    doesNotExist, // If the promo code doesn't exist in our systems
    ineligible, // If the user isn't eligible to redeem the promo code
}
