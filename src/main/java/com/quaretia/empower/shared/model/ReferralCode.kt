/*
 * Bundles a promo code, its link, id, phone number and kind into a Parcelable so it can be passed
 * between Android components. writeToParcel writes the five strings in field order, and Creator
 * reads them back in that same order. Changing one order without the other would swap fields.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

data class ReferralCode(
    var promoCode: String,
    var httpLink: String,
    var id: String,
    var phoneNumber: String,
    var kind: String,
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReferralCode> = Creator()
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        dest.writeString(httpLink)
        dest.writeString(id)
        dest.writeString(phoneNumber)
        dest.writeString(kind)
    }

    class Creator : Parcelable.Creator<ReferralCode> {
        override fun createFromParcel(parcel: Parcel): ReferralCode {
            // Each !! throws if the parcel holds a null at that slot.
            val promoCode: String = parcel.readString()!!
            val httpLink: String = parcel.readString()!!
            val id: String = parcel.readString()!!
            val phoneNumber: String = parcel.readString()!!
            val kind: String = parcel.readString()!!

            return ReferralCode(promoCode, httpLink, id, phoneNumber, kind)
        }

        override fun newArray(size: Int): Array<ReferralCode?> {
            return arrayOfNulls(size)
        }
    }
}
