/*
 * Secure-document feature settings: a default, availability, and a list of configurations.
 */
package com.quaretia.empower.driver.core.model

data class SecureDocumentFeature(
    override val boolDefault: Boolean,
    override val isAvailable: Boolean,
    override val configurations: List<SecureDocumentFeatureConfig>
): Feature()
