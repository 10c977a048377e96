/*
 * Holds ETA and fare filter settings that Gson parses and that can pass between Android components
 * as a Parcelable. The default fare threshold stays private, behind getDefaultFareThreshold.
 */
package com.quaretia.empower.driver.core.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling for all constructor properties; minFare is the only var.
 */
@Parcelize
data class MaxEtaRideFilter(
  val enabled: Boolean,
  val suggestedMinEta: Int = 0,
  val suggestedMaxEta: Int = 0,
  val maxEta: Int = 0,

  var minFare: Int = 0,
  val maxFare: Int = 0,
  @SerializedName("defaultFareThreshold") private val _defaultFareThreshold: Int? = null,
  val fareThreshold: Int = 0,
  val fareThresholdEnabled: Boolean = false,
  val useSuggestedForXlAndPrem: Boolean = false
) : Parcelable {
  /**
   * The default fare threshold, falling back to 1000 when none was sent.
   */
  fun getDefaultFareThreshold() = _defaultFareThreshold ?: 1000
}
