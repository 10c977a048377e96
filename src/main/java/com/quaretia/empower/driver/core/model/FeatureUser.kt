/*
 * Identifies one user by id, with an optional name.
 */
package com.quaretia.empower.driver.core.model

data class FeatureUser(
    val id: String,
    val name: String?,
)
