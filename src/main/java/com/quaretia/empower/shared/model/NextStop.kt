/*
 * Describes the next stop by index and an optional status parsed from JSON or a parcel; callers
 * that require a status use status, which throws when it is absent, while statusOrNull lets them
 * check first.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NextStop(
    @SerializedName("status") private val _status: Status?,
    val index: Int
): Parcelable {
    val status get() = _status ?: error("Invalid next stop status")

    val statusOrNull get() = _status

    companion object CREATOR : Parcelable.Creator<NextStop> {
        override fun createFromParcel(parcel: Parcel) = NextStop(
            _status = if(parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
            index = parcel.readInt()
        )

        override fun newArray(size: Int): Array<NextStop?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(_status == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // Writes the enum constant name, not its JSON value, since createFromParcel rebuilds
            // it with Status.valueOf.
            dest.writeString(_status.name)
        }
        dest.writeInt(index)
    }

    enum class Status {
        @SerializedName("enroute")
        Enroute,
        @SerializedName("arrived")
        Arrived
    }
}
