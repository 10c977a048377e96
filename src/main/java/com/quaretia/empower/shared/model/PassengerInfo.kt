/*
 * A passenger record holding contact details, gender and a same-gender matching preference.
 */
package com.quaretia.empower.shared.model

data class PassengerInfo(val name: String,
                         val imgUrl: String,
                         val phoneNumber: String,
                         val gender: String,
                         val preferSameGender: Boolean) {

    /**
     * Exact, case-sensitive comparison, so "Male" yields false.
     */
    val isMale: Boolean get() = gender == "male"
}
