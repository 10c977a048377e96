/*
 * Three rating states: thumbs up, thumbs down, or none.
 */
package com.quaretia.empower.driver.core.model

enum class RatingValue {
    thumbsUp,
    thumbsDown,
    none
}
