/*
 * Pairs a label with an optional Place and can be sent through a Parcel. The companion builds
 * placeholder entries for adding home, work or a custom place, each with no place. The kind checks
 * compare the label with strings fetched through the given Context, so every check needs one.
 */
package com.quaretia.empower.driver.core.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Place

data class FavoritePlace(
    val label: String,
    val place: Place?
) : Parcelable {
    companion object {
        fun addHome(context: Context) = FavoritePlace(string(context, R.string.add_home), null)
        fun addWork(context: Context) = FavoritePlace(string(context, R.string.add_work), null)
        fun addCustom(context: Context) = FavoritePlace(string(context, R.string.add_custom_place), null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoritePlace> {
            override fun createFromParcel(source: Parcel): FavoritePlace = FavoritePlace(source)
            override fun newArray(size: Int): Array<FavoritePlace?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the label and then the place, the same order writeToParcel writes them; the !! throws
     * if no label string was read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(FavoritePlace::class.java.classLoader)
    ) {
        // fields are initialized directly from Parcel
    }

    fun isAddHome(context: Context) : Boolean = label == string(context, R.string.add_home)
    fun isAddWork(context: Context) : Boolean = label == string(context, R.string.add_work)
    fun isHome(context: Context) : Boolean = label == string(context, R.string.home)
    fun isWork(context: Context) : Boolean = label == string(context, R.string.work)
    fun isAddCustomPlace(context: Context) : Boolean = label == string(context, R.string.add_custom_place)
    /**
     * Only the two add labels and the home and work labels are excluded, so the add-custom-place
     * placeholder also counts as custom.
     */
    fun isCustom(context: Context) : Boolean = !isAddHome(context) &&
            !isAddWork(context) && !isHome(context) && !isWork(context)

    fun hasLocation() : Boolean {
        return this.place != null
    }

    fun requirePlace() : Place {
        // Throws NullPointerException for placeholders; call hasLocation first.
        return place!!
    }

    /**
     * Placeholders and saved entries give the same name: both add-home and home give "home", while
     * a label "Gym" comes back unchanged.
     */
    fun getNameForLabel(context: Context) : String {
        return when {
            isAddHome(context) || isHome(context) -> "home"
            isAddWork(context) || isWork(context) -> "work"
            else -> label
        }
    }

    /**
     * Two entries with no place compare equal whatever their labels; otherwise the labels and the
     * place names must both match.
     */
    fun isEqual(otherplace: FavoritePlace) : Boolean {
        if (place == null) {
            return otherplace.place == null
        }

        if (otherplace.place == null) {
            return false
        }

        return label == otherplace.label && place.name == otherplace.place.name
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeParcelable(place, flags)
    }
}
