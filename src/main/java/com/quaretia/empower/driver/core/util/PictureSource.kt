/*
 * The picture sources that a picking request may offer.
 */
package com.quaretia.empower.driver.core.util

enum class PictureSource {
    CAMERA, GALLERY
}
