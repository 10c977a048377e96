/*
 * One error code, which Gson reads from the string InstantPayoutUnavailable.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class InstantPayoutErrorCode {
  @SerializedName("InstantPayoutUnavailable")
  instantPayoutUnavailable
}
