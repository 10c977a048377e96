/*
 * Pairs a ride change's id with its RideChangeStatus.
 */
package com.quaretia.empower.driver.feature.home

import com.quaretia.empower.shared.model.RideChangeStatus

data class RideChangeIdAndStatus(
    val id: String,
    val status: RideChangeStatus,
)
