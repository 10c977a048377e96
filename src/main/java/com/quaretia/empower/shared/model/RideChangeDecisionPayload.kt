/*
 * Reports a decision on the ride change identified by changeId.
 */
package com.quaretia.empower.shared.model

data class RideChangeDecisionPayload(
    val changeId: String,
    val status: RideChangeStatus
)
