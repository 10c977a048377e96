/*
 * One named charge; a null paidToDriver counts as unpaid in AdditionalCharges totals.
 */
package com.quaretia.empower.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdditionalCharge(
    val name: String,
    val amount: Double,
    val paidToDriver: Boolean?,
) : Parcelable
