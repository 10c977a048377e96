/*
 * Gson maps the JSON string UnsafeDriver to UNSAFE_DRIVER.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class DriverLockedCategory {
    @SerializedName("UnsafeDriver") UNSAFE_DRIVER
}
