/*
 * Two reasons, each bound by Gson to a camel-case JSON string.
 */
package com.quaretia.empower.driver.core.model

import com.google.gson.annotations.SerializedName

enum class InactiveReason {
  @SerializedName("noActivity")
  NOACTIVITY,

  @SerializedName("priceIncrease")
  PRICEINCREASE
}
