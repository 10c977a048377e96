package com.quaretia.empower.driver.core.model

/**
 * Represents a reference to a consent product and its associated product price.
 */
data class ConsentProductReference(
    /**
     * The identifier of the consent product.
     */
    val productId: String,

    /**
     * The identifier of the product price.
     */
    val productPriceId: String
)
