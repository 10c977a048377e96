package com.quaretia.empower.driver.feature.stripe.data

/**
 * Reply of Stripe's login_links call: a one-time link that signs the driver in to the Express
 * dashboard.
 */
data class StripeDashboardUrlResponse(
    val url: String
)
