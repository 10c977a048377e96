package com.quaretia.empower.driver.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a data model for filtering chained rides.
 * Implements Parcelable for efficient data serialization.
 */
data class ChainedRidesFilter(
    /** Flag indicating whether chained rides filtering is enabled. Defaults to false. */
    val enabled: Boolean = false
) : Parcelable {

    /**
     * Indicates the contents of the Parcelable instance.
     * @return Always 0, as no special objects are being parcelled.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * Writes the data class's data to a Parcel.
     * @param dest The Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as a single int, 1 for true and 0 for false, and createFromParcel
        // must read exactly one int in the same order or later fields would shift.
        dest.writeInt(if (enabled) 1 else 0)
    }

    /**
     * Companion object implementing the Parcelable Creator.
     * Used to create instances of ChainedRidesFilter from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChainedRidesFilter> {
        /**
         * Creates a new instance of ChainedRidesFilter from a Parcel.
         * @param parcel The Parcel to read from.
         * @return A new ChainedRidesFilter instance.
         */
        override fun createFromParcel(parcel: Parcel): ChainedRidesFilter {
            // Any nonzero value reads back as true, so a written 1 restores enabled and 0 restores
            // the default false.
            return ChainedRidesFilter(parcel.readInt() != 0)
        }

        /**
         * Creates a new array of ChainedRidesFilter instances.
         * @param size The number of elements in the returned array.
         * @return An array of new ChainedRidesFilter instances.
         */
        override fun newArray(size: Int): Array<ChainedRidesFilter?> {
            // Slots start as null; the platform fills them when unparcelling a typed array.
            return arrayOfNulls(size)
        }
    }
}
