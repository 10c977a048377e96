package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

data class Operation(
        val name: String,
        val url: String,
        val method: String
): Parcelable {
        companion object CREATOR : Parcelable.Creator<Operation> {
                /**
                 * Non-null assertions mean a parcel with a null string here throws; order must
                 * match writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) = Operation(
                        name = parcel.readString()!!,
                        url = parcel.readString()!!,
                        method = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Operation?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(url)
                dest.writeString(method)
        }
}
