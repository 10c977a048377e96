/*
 * Reply with a nullable early-arrival flag, so readers must handle true, false and null.
 */
package com.quaretia.empower.driver.core.model

data class ArrivalReply(
    val earlyArrival: Boolean?
)
