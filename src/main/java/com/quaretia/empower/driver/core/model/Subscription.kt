/*
 * Holds a subscription's nullable current period dates, trial, paused and active flags, optional
 * credit list, price and balance.
 */
package com.quaretia.empower.driver.core.model

import java.util.Date

data class Subscription (
    val currentPeriodStartDay: Date?,
    val currentPeriodEndDay: Date?,
    val currentPeriodIsTrial: Boolean,
    val subscriptionPaused: Boolean,
    val subscriptionActive: Boolean,
    val availableCredits: List<DriverSubscriptionCredit>?,
    val price: Double,
    val balance: Double
)
