/*
 * Response that says whether the app may ask the user for a rating.
 */
package com.quaretia.empower.driver.core.model

data class AppRatingAllowedResponse(
    val ratingAllowed: Boolean
)
