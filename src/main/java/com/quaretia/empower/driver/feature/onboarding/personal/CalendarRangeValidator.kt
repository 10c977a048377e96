/*
 * Limits a Material date picker to an inclusive range of dates, and stores both bounds in a Parcel
 * so the constraint can be saved and restored with the picker.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class CalendarRangeValidator(private val minDate: Long, private val maxDate: Long) : CalendarConstraints.DateValidator {

    companion object CREATOR : Parcelable.Creator<CalendarRangeValidator> {
        override fun createFromParcel(parcel: Parcel): CalendarRangeValidator {
            return CalendarRangeValidator(parcel)
        }

        override fun newArray(size: Int): Array<CalendarRangeValidator?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads minDate and then maxDate, the same order in which writeToParcel writes them; swapping
     * either side would swap the bounds.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    override fun isValid(date: Long): Boolean {
        // Both bounds are inclusive: with min 100 and max 200, dates 100 and 200 pass and 201
        // fails.
        return minDate <= date && maxDate >= date
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(minDate)
        dest.writeLong(maxDate)
    }

}
