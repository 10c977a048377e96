/*
 * Holds one ride's record as the server sends it. Gson maps the JSON keys pickup, destination,
 * stops and riderLostItemNotificationSentAt onto properties with other names. Computed properties
 * turn the raw fields into status flags, a stop list and pickup timing, and rideCost wraps the
 * whole record. To pass the record between Android components, writeToParcel flattens every field
 * into a Parcel in constructor order and CREATOR reads the same sequence back, so the two must
 * always be edited together.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * Code outside this class can reach _pickup, _destination and _stops only through stops.
 * driverInfoOperation is the only var, so it alone can be replaced after construction.
 */
data class RideHistory(
        val rideId: String,
        val driverId: String?,
        var driverInfoOperation: Operation?,
        val deleteFavoriteDriverOperation: Operation?,
        val addFavoriteDriverOperation: Operation?,
        val unblockDriverOperation: Operation?,
        @SerializedName("pickup") private val _pickup: Place,
        @SerializedName("destination") private val _destination: Place,
        @SerializedName("stops") private val _stops: List<Place>?,
        val nextStop: NextStop? = null,
        val fare: Fare,
        val fareUnderSuggested: Double?,
        val actualDistance: Double,
        val startTime: Date,
        val endTime: Date,
        val status: String,
        val cancellationFee: Double,
        @SerializedName("cancelledBy") val cancelledBy: CancelledBy? = null,
        val stripeFees: Double,
        val subscriptionFee: Double,
        val disputeProtectionFee: Double,
        val tip: Double,
        val creditsUsed: Double?,
        val etaDestination: Date,
        val etaDestinationSeconds: Int,
        val isRefunded: Boolean?,
        val tollAmount: Double?,
        val additionalCharges: AdditionalCharges?,
        val additionalLineItems: List<AdditionalCharge>?,
        val refundAmount: Double? = null,
        val refundCreditAmount: Double? = null,
        val pickupTime: Date? = null,
        val riderPaidTotal: Double? = null,
        @SerializedName("riderLostItemNotificationSentAt") val lostItemReportedAt: Date? = null,

        ) : Parcelable {

    // Builds a new RideCost from this record on every call; nothing is cached here.
    fun rideCost(): RideCost = RideCost(this)

    val isRideCancelled: Boolean
        get() {
            // Exact, case-sensitive comparison, so any other spelling of the status counts as not
            // cancelled.
            return status == "cancelled"
        }

    // A missing isRefunded value is treated as not refunded.
    val isRideRefunded: Boolean
        get() = isRefunded ?: false

    val isRideCompleted: Boolean
        get() {
            return status != "passengerDroppedOff"
        }

    // Falls back to pickup and destination when the server sends no stops
    val stops: List<Place>
        get() = _stops ?: listOf(_pickup, _destination)

    // Destination ETA minus the remaining trip duration
    val etaPickup: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = etaDestination
            // For example, an etaDestination of 10:30:00 with etaDestinationSeconds of 900 gives a
            // pickup ETA of 10:15:00; a negative seconds value would move it later instead.
            calendar.add(Calendar.SECOND, -etaDestinationSeconds)
            return calendar.time
        }

    // Integer division truncates, so 119 seconds reports 1 minute and anything under 60 reports 0.
    val etaDestinationMinutes: Int
        get() = etaDestinationSeconds / 60

    // Only the presence of pickupTime counts here; status is not consulted.
    val isPassengerPickedUp: Boolean
        get() = pickupTime != null

    val isCancelledPrePickup: Boolean
        get() {
            // A ride cancelled after pickupTime was set returns false here even though
            // isRideCancelled is true.
            return isRideCancelled && !isPassengerPickedUp
        }

    // 0 declares that the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is written as an int flag, 0 for null or 1 for present, followed by the
    // value only when present. Any field added, removed or reordered here must change the same way
    // in createFromParcel, or every later read will be misaligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeString(driverId)
        if (driverInfoOperation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The safe call is needed because a var property cannot be smart-cast after the null
            // check; the flag 1 has already been written.
            driverInfoOperation?.writeToParcel(dest, flags)
        }
        if (deleteFavoriteDriverOperation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deleteFavoriteDriverOperation?.writeToParcel(dest, flags)
        }
        if (addFavoriteDriverOperation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addFavoriteDriverOperation?.writeToParcel(dest, flags)
        }
        if (unblockDriverOperation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            unblockDriverOperation?.writeToParcel(dest, flags)
        }
        // Pickup and destination are non-null, so they are written with no flag.
        _pickup.writeToParcel(dest, flags)
        _destination.writeToParcel(dest, flags)
        // Stops use flag, then count, then each place. An empty list is written as 1 then 0, so it
        // comes back as an empty list rather than null and does not trigger the pickup/destination
        // fallback in stops.
        if (_stops == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_stops.size)
            for (place in _stops) {
                place.writeToParcel(dest, flags)
            }
        }
        if (nextStop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nextStop.writeToParcel(dest, flags)
        }
        fare.writeToParcel(dest, flags)
        if (fareUnderSuggested == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(fareUnderSuggested)
        }
        dest.writeDouble(actualDistance)
        // The reader casts these three dates straight to non-null Date, so they must never be null
        // here.
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
        dest.writeString(status)
        dest.writeDouble(cancellationFee)
        if (cancelledBy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name and read back with valueOf, which throws if the name no
            // longer matches a CancelledBy constant.
            dest.writeString(cancelledBy.name)
        }
        dest.writeDouble(stripeFees)
        dest.writeDouble(subscriptionFee)
        dest.writeDouble(disputeProtectionFee)
        dest.writeDouble(tip)
        if (creditsUsed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(creditsUsed)
        }
        dest.writeSerializable(etaDestination)
        dest.writeInt(etaDestinationSeconds)
        if (isRefunded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for
            // false.
            dest.writeInt(if (isRefunded) 1 else 0)
        }
        if (tollAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(tollAmount)
        }
        if (additionalCharges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalCharges.writeToParcel(dest, flags)
        }
        if (additionalLineItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(additionalLineItems.size)
            for (additionalCharge in additionalLineItems) {
                additionalCharge.writeToParcel(dest, flags)
            }
        }
        if (refundAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(refundAmount)
        }
        if (refundCreditAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(refundCreditAmount)
        }
        // pickupTime and lostItemReportedAt are written without a flag, because Parcel's
        // serializable write and read handle null directly; the reader casts them to Date?.
        dest.writeSerializable(pickupTime)
        if (riderPaidTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(riderPaidTotal)
        }
        dest.writeSerializable(lostItemReportedAt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RideHistory?> = object : Parcelable.Creator<RideHistory?> {
            override fun createFromParcel(parcel: Parcel): RideHistory {
                // Kotlin evaluates constructor arguments left to right, so each readInt flag check
                // and value read consumes the parcel in exactly the order writeToParcel produced.
                // rideId and status use !!, so a null string in those slots throws.
                return RideHistory(parcel.readString()!!, parcel.readString(), if (parcel.readInt() == 0) null else parcelableCreator<Operation>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<Operation>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<Operation>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcelableCreator<Operation>().createFromParcel(parcel), parcelableCreator<Place>().createFromParcel(parcel), parcelableCreator<Place>().createFromParcel(parcel), if (parcel.readInt() == 0) null else {
                    val length = parcel.readInt()
                    val placeList: MutableList<Place> = ArrayList(length)
                    // The loop reads exactly the count written before the items; a wrong count
                    // would shift every field that follows.
                    for (i in 0 until length) {
                        placeList.add(parcelableCreator<Place>().createFromParcel(parcel))
                    }
                    placeList
                }, if (parcel.readInt() == 0) null else parcelableCreator<NextStop>().createFromParcel(parcel), parcelableCreator<Fare>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readDouble(), parcel.readSerializable() as Date, parcel.readSerializable() as Date, parcel.readString()!!,
                        parcel.readDouble(), if (parcel.readInt() == 0) null else CancelledBy.valueOf(parcel.readString()!!),
                        parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readSerializable() as Date, parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcelableCreator<AdditionalCharges>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else {
                            // Line items follow the same flag, count and items layout as stops.
                            val length = parcel.readInt()
                            val additionalChargeList: MutableList<AdditionalCharge> = ArrayList(length)
                            for (i in 0 until length) {
                                additionalChargeList.add(parcelableCreator<AdditionalCharge>().createFromParcel(parcel))
                            }
                            additionalChargeList
                        },
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readSerializable() as Date?,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readSerializable() as Date?)
            }

            // Returns an array of nulls that the caller fills; the element type is nullable to
            // match the Creator's declared type.
            override fun newArray(size: Int): Array<RideHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
