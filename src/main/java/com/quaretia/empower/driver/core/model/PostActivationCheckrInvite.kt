/*
 * Carries a Checkr invite's nullable id and url through Android Parcels. writeToParcel writes id
 * and then url, and the CREATOR reads them back in that same order, so the two sequences must stay
 * aligned.
 */
package com.quaretia.empower.driver.core.model

import android.os.Parcel
import android.os.Parcelable

data class PostActivationCheckrInvite(
    // for Checkr background checks
    val id: String?,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<PostActivationCheckrInvite> {
        override fun createFromParcel(source: Parcel): PostActivationCheckrInvite {
            // Arguments follow the write order; swapping them would exchange id and url.
            return PostActivationCheckrInvite(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<PostActivationCheckrInvite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostActivationCheckrInvite> = Creator()
    }
}
