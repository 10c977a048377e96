/*
 * Two-value V3 status; Gson uses the capitalized names Active and Inactive.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class SubscriptionStateV3 {
    @SerializedName(value = "Active") ACTIVE,
    @SerializedName(value = "Inactive") INACTIVE
}
