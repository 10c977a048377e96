/*
 * Carries fare rates (minimum, base, per minute, per mile, optional surge and two optional display
 * fields) and packs them into a Parcel. writeToParcel and Creator.createFromParcel must keep the
 * same field order. Each nullable number or flag is preceded by an int presence marker.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

data class Rate(
    val min: Double,
    val base: Double,
    val perMin: Double,
    val perMile: Double,
    val surge: Double?,
    val useSuggested: Boolean? = null,
    val surgeDisplay: String? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Rate> = Creator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(min)
        dest.writeDouble(base)
        dest.writeDouble(perMin)
        dest.writeDouble(perMile)
        // A 0 marker means no surge value follows. A 1 marker is followed by the double, so a
        // surge of 1.5 is written as 1 then 1.5.
        if (surge == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeDouble(surge)
        }
        if (useSuggested == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            // The Boolean is stored as an int after its marker: true is written as 1, 1 and false
            // as 1, 0.
            dest.writeInt(if (useSuggested) 1 else 0)
        }
        dest.writeString(surgeDisplay)
    }

    class Creator : Parcelable.Creator<Rate> {
        override fun createFromParcel(parcel: Parcel): Rate {
            val min: Double = parcel.readDouble()
            val base: Double = parcel.readDouble()
            val perMin: Double = parcel.readDouble()
            val perMile: Double = parcel.readDouble()

            val surge: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            // The marker is read first. After a nonzero marker, any nonzero second int counts as
            // true.
            val useSuggested: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val surgeDisplay: String? = parcel.readString()

            return Rate(min = min, base = base, perMin = perMin, perMile = perMile, surge = surge, useSuggested = useSuggested, surgeDisplay = surgeDisplay)
        }

        override fun newArray(size: Int): Array<Rate?> {
            return arrayOfNulls(size)
        }
    }
}
