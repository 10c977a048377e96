/*
 * Two-state account status, where Gson reads the JSON strings "Active" and "Inactive" into these
 * constants.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class AccountStateV3 {
    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Inactive")
    INACTIVE
}
