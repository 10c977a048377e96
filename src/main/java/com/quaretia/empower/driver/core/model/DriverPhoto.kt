/*
 * Pairs a thumbnail and full image URL with a MIME type; all three are non-null.
 */
package com.quaretia.empower.driver.core.model

data class DriverPhoto(
    val thumbnailUrl: String,
    val imageUrl: String,
    val mimeType: String
)
