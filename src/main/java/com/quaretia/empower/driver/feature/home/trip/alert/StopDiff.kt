/*
 * Pairs a stop's old and new info, and either side may be null.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import com.quaretia.empower.shared.model.StopInfo

data class StopDiff(val old: StopInfo?, val new: StopInfo?)
