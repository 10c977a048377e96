/*
 * Holds one contact's optional name, email and phone, and can format the phone as a US number.
 */
package com.quaretia.empower.shared.model

import android.telephony.PhoneNumberUtils

data class EmailContentContactInfo(
    val name: String?,
    val email: String?,
    val phone: String?
) {

    /**
     * A null phone gives null; any other value goes through Android's formatter with the US
     * region.
     */
    fun getFormattedPhone() : String? {
        return when(phone) {
            null -> null
            else -> PhoneNumberUtils.formatNumber(phone, "US")
        }
    }
}
