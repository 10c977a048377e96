/*
 * Holds the id, phone number and kind of a promo code source so it can pass between Android
 * components as a Parcelable. writeToParcel writes the three strings in order, and Creator reads
 * them back in that same order.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

data class PromoCodeSource (
    var id: String,
    var phoneNumber: String,
    var kind: String,
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PromoCodeSource> = Creator()
        /**
         * Known values for kind. The field is a plain String, so other values are not rejected.
         */
        const val REFER_RIDER = "rider"
        const val REFER_DRIVER = "driver"
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(phoneNumber)
        dest.writeString(kind)
    }

    class Creator : Parcelable.Creator<PromoCodeSource> {
        override fun createFromParcel(parcel: Parcel): PromoCodeSource {
            val id: String = parcel.readString()!!
            val phoneNumber: String = parcel.readString()!!
            val kind: String = parcel.readString()!!

            return PromoCodeSource(id, phoneNumber, kind)
        }

        override fun newArray(size: Int): Array<PromoCodeSource?> {
            return arrayOfNulls(size)
        }
    }
}
