/*
 * Timing and distance for one leg; either value may be null.
 */
package com.quaretia.empower.shared.model

import java.util.Date

data class RideLeg(
    val etaStop: Date?,
    val legDistance: Double?
)
