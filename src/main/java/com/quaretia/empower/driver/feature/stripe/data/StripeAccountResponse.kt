/*
 * Carries the Stripe user id that StripeService.getAccountId returns.
 */
package com.quaretia.empower.driver.feature.stripe.data

data class StripeAccountResponse(
    val stripe_user_id: String
)
