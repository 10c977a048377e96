/*
 * Enumerates subscription statuses; Gson maps each by its annotated name, so JSON consentRequired
 * becomes CONSENT_REQUIRED.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus {
    @SerializedName("trial") TRIAL,
    @SerializedName("active") ACTIVE,
    @SerializedName("inactive") INACTIVE,
    @SerializedName("paused") PAUSED,
    @SerializedName("new") NEW,
    @SerializedName("consentRequired") CONSENT_REQUIRED

}
