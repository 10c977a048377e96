/*
 * Picture-picking options: allowed sources (must be non-empty) and multi-select. The defaults
 * allow camera, gallery and multiple images.
 */
package com.quaretia.empower.driver.core.util

data class GetPictureRequest(
    val allowedSources: List<PictureSource> = listOf(PictureSource.CAMERA, PictureSource.GALLERY),
    val allowMultiple: Boolean = true
) {
    init {
        require(allowedSources.isNotEmpty()) { "At least one picture source must be allowed" }
    }
}
