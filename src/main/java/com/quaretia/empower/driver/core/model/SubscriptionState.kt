/*
 * Enumerates subscription states; Gson reads and writes each constant by its annotated camel-case
 * name, such as preTrial.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class SubscriptionState {
    @SerializedName("preTrial") PRETRIAL,
    @SerializedName("trial") TRIAL,
    @SerializedName("trialEnded") TRIALENDED,
    @SerializedName("active") ACTIVE,
    @SerializedName("inactiveAtPeriodEnd") INACTIVEATPERIODEND,
    @SerializedName("inactive") INACTIVE
}
