/*
 * Holds one tool configuration: two display switches plus an optional picture path and height.
 */
package com.quaretia.empower.driver.core.model

data class PoliticalEmailToolDriverConfigurationItem(
    val showsMenuItem: Boolean,
    val opensFromNotification: Boolean,
    val pictureUrlPath: String? = null,
    val relativePictureHeight: Int? = null
)
