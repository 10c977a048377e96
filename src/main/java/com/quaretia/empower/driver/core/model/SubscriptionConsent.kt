/*
 * Pairs a driver id and a subscription id with a list of consent product references.
 */
package com.quaretia.empower.driver.core.model

data class SubscriptionConsent (
    val driverId: String,
    val subscriptionId: String,
    val products: List<ConsentProductReference>
)
