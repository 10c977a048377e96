/*
 * Holds one feature setting for an environment, optionally narrowed to listed regions and users.
 */
package com.quaretia.empower.driver.core.model

abstract class FeatureConfig {
    abstract val environment : String
    abstract val regions : List<String>?
    abstract val users : List<FeatureUser>?
    abstract val isAvailable : Boolean

    fun hasUserId(userId: String) : Boolean = this.users?.any { it.id == userId } ?: false

    fun isForRegion(region: String) : Boolean {
        // Compares case-insensitively, so ["us"] matches "US"; a null list matches any region.
        return this.regions?.map { it.uppercase() }?.contains(region.uppercase()) ?: true
    }
}
