package com.quaretia.empower.driver.core.model

/**
 * Represents whether arrival has been confirmed.
 *
 * @property confirmArrival Arrival confirmation flag, or `null` if not set.
 */
data class ConfirmArrival(
    val confirmArrival: Boolean?
)
