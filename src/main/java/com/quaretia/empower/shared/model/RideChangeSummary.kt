/*
 * Holds a proposed change to a ride as read by Gson, which accepts either "changeId" or "id" for
 * the identifier. Nullable raw fields are hidden behind getters that supply defaults or fail when
 * a value is absent.
 */
package com.quaretia.empower.shared.model

import com.google.gson.annotations.SerializedName
import com.quaretia.empower.shared.mergeStopsAndLegs

data class RideChangeSummary(
    @SerializedName(value = "changeId", alternate = ["id"]) val changeId: String,
    val fareAmount: Double,
    @SerializedName(value = "status") private val _status: RideChangeStatus?,
    @SerializedName(value = "needsConsent") private val _needsConsent: Boolean?,
    @SerializedName(value = "stops") private val _stops: List<Place>,
    @SerializedName(value = "legs") private val _legs: List<RideLeg>?,
    val timeoutRemaining: Int,
    val timeoutPeriod: Int,
    val route: List<Location>?,
    @SerializedName(value = "dropOffEtaChange") private val _dropOffEtaChangeMinutes: Int? = null,
    @SerializedName(value = "fareChange") private val _fareChange: Double? = null,
) {
    // Stops merged with their legs, computed on first access
    private var stopsCache: List<StopInfo>? = null

    val stops: List<StopInfo> get() {
        if(this.stopsCache == null) {
            this.stopsCache = mergeStopsAndLegs(this._stops, this._legs)
        }
        // The !! cannot fail because the branch above always assigns a non-null list, so the merge
        // runs at most once per instance.
        return this.stopsCache!!
    }

    val status: RideChangeStatus get() {
        return this._status ?: RideChangeStatus.Unknown
    }

    /**
     * Unlike the other getters this has no default: reading it when the payload lacked
     * needsConsent throws IllegalStateException, so callers unsure it was sent must guard the
     * read.
     */
    val needsConsent: Boolean get() {
        return this._needsConsent ?: throw IllegalStateException("needsConsent is not set")
    }

    /**
     * A missing ETA shift reads as 0 minutes, so absent and unchanged look the same to callers.
     */
    val dropOffEtaChangeMinutes: Int get() {
        return this._dropOffEtaChangeMinutes ?: 0
    }

    val fareChange: Double get() {
        return this._fareChange ?: 0.0
    }

    /**
     * A missing status maps to Unknown through status and so counts as not in progress.
     */
    val isInProgress: Boolean get() {
        return when (this.status) {
            RideChangeStatus.New -> true
            RideChangeStatus.RiderAccepted -> true
            else -> false
        }
    }
}
