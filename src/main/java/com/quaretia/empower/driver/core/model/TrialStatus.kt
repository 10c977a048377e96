/*
 * Enumerates trial states; Gson maps PascalCase JSON names such as TrialExtended onto these
 * constants.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class TrialStatus {
    @SerializedName(value = "Trial") TRIAL,
    @SerializedName(value = "PreTrial") PRE_TRIAL,
    @SerializedName(value = "TrialExtended") TRIAL_EXTENDED,
    @SerializedName(value = "TrialEnded") TRIAL_ENDED;
}
