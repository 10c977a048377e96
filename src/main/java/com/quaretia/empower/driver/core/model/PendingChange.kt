/*
 * Holds a change with an optional effective time, a pause flag and the products it affects.
 */
package com.quaretia.empower.driver.core.model

import java.util.Date

data class PendingChange(
    val effectiveDateTime: Date?,
    val paused: Boolean,
    val productsChanged: List<ProductReference>
)
