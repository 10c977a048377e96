package com.quaretia.empower.shared.util

import java.io.Serializable

/**
 * Four values in one, like [Triple] with a fourth member; destructure it as
 * `(first, second, third, fourth)`.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
) : Serializable {

    /**
     * Prints like Triple, with no field names, for example "(1, a, true, x)".
     */
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
