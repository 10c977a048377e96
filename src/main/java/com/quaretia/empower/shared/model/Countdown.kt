/*
 * Time remaining in a period; the constructor rejects zero or negative periods.
 */
package com.quaretia.empower.shared.model

import kotlin.math.min

data class Countdown(
    val period: Int,
    val remaining: Int,
) {

    init {
        require(period > 0) {
            "Countdown period must be greater than 0"
        }
    }

    // Capped at 100 when remaining exceeds the period
    val remainingPercent: Float by lazy {
        // E.g. period 60: remaining 15 gives 25.0, remaining 90 gives 100.
        min(
            100f,
            (remaining.toFloat().div(period) * 100f)
        )
    }
}
