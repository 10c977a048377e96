/*
 * Carries a subscription credit's amount and reason as a Parcelable generated by Parcelize.
 */
package com.quaretia.empower.driver.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverSubscriptionCredit(
    val creditAmount: Double,
    val creditReason: String,
    val partiallyApplied: Boolean
) : Parcelable
