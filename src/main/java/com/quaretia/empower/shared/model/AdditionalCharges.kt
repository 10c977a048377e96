package com.quaretia.empower.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * totalAdditionalCharges is stored as given and is not recalculated from the charges list.
 */
@Parcelize
data class AdditionalCharges(
    val totalAdditionalCharges: Double,
    val charges: List<AdditionalCharge>,
) : Parcelable {

    // Sums only the charges explicitly marked as paid to the driver
    fun additionalChargesPaidToDriver() : Double = charges
        .map { if (it.paidToDriver == true) it.amount else 0.0 }
        .sum()
}
