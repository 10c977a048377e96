/*
 * Wraps a single image URL string used by ride history driver info.
 */
package com.quaretia.empower.shared.model

data class RideHistoryImage(
    val imageUrl: String,
)
