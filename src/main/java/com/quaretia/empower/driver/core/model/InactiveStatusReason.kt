/*
 * Lists the inactive status reasons Gson reads from JSON. Each constant's serialized name is a
 * PascalCase string, so renaming a constant leaves the JSON names unchanged, while editing a
 * SerializedName value changes which strings it matches.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

/**
 * Represents the specific reason for an inactive driver status.
 */
enum class InactiveStatusReason {
  @SerializedName("NotApplicable") NOT_APPLICABLE,
  @SerializedName("Paused") PAUSED,
  @SerializedName("PreTrial") PRE_TRIAL,
  @SerializedName("TrialEnded") TRIAL_ENDED,
  @SerializedName("PriceIncrease") PRICE_INCREASE,
  @SerializedName("AccountDeactivated") ACCOUNT_DEACTIVATED,
  @SerializedName("AccountInactivity") ACCOUNT_INACTIVITY,
  @SerializedName("LicenseExpired") LICENSE_EXPIRED,
  @SerializedName("BackgroundCheckExpired") BACKGROUND_CHECK_EXPIRED,
  @SerializedName("TlcLicenseExpired") TLC_LICENSE_EXPIRED,
}
