/*
 * Lists why an instant payout cannot be made; Gson reads and writes each constant by its
 * SerializedName, not by its Kotlin name.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class PayoutUnavailableErrorCode {
    @SerializedName("InstantPayoutUnavailable")
    instantPayoutUnavailable,

    @SerializedName("TimeRestricted")
    timeRestricted,

    @SerializedName("PayoutLimitReached")
    payoutLimitReached,

    @SerializedName("UserBlacklisted")
    userBlackListed,

    @SerializedName("__invalid__")
    genericError
}
