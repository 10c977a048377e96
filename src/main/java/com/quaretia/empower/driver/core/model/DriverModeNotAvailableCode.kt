/*
 * Gson reads each constant from the camel-case JSON name on its SerializedName annotation.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class DriverModeNotAvailableCode {
    @SerializedName("subscriptionInactive") INACTIVE,
    @SerializedName("driverDeactivated") DEACTIVATED,
}
