/*
 * Parcelable driver payout settings; Gson maps JSON keys payoutScheduleInterval and
 * availablePayoutScheduleIntervals onto shorter property names.
 */
package com.quaretia.empower.driver.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverSettings(@SerializedName("payoutScheduleInterval") val payoutInterval: String,
                          @SerializedName("availablePayoutScheduleIntervals") val availablePayoutIntervals: List<String>) : Parcelable
