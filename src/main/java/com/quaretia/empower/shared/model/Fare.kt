/*
 * Holds a fare amount with an optional rate card and discounts, and derives the payable total and
 * credits from them. Parcel writes and reads must keep the same field order, with each nullable
 * field preceded by an int flag, 0 for null and 1 for present.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max

data class Fare(
        val amount: Double,
        val rateCard: Rate?,
        val discount: Double?,
        val promotionalDiscount: Double? = null
): Parcelable {
        /**
         * Uses only discount, not promotionalDiscount, and clamps at zero: amount 10.0 with
         * discount 12.5 gives 0.0; a null discount leaves the amount unchanged.
         */
        fun total() = max(0.0, amount - (discount ?: 0.0))
        fun credits() = discount ?: 0.0

        companion object CREATOR : Parcelable.Creator<Fare> {
                override fun createFromParcel(parcel: Parcel) = Fare(
                        amount = parcel.readDouble(),
                        rateCard = if(parcel.readInt() == 0) null else Rate.CREATOR.createFromParcel(parcel),
                        discount = if(parcel.readInt() == 0) null else parcel.readDouble(),
                        promotionalDiscount = if(parcel.readInt() == 0) null else parcel.readDouble()
                )

                override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeDouble(amount)
                if(rateCard == null) dest.writeInt(0)
                else {
                        dest.writeInt(1)
                        // The nested rate writes itself inline, so createFromParcel must read it
                        // right after its flag.
                        rateCard.writeToParcel(dest, flags)
                }
                if(discount == null) dest.writeInt(0)
                else {
                        dest.writeInt(1)
                        dest.writeDouble(discount)
                }
                if(promotionalDiscount == null) dest.writeInt(0)
                else {
                        dest.writeInt(1)
                        dest.writeDouble(promotionalDiscount)
                }
        }
}
