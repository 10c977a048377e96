/*
 * Pairs one ride, by its id, with the rating it received.
 */
package com.quaretia.empower.driver.core.model

data class Rating(val rideId: String, val rating: RatingValue)
