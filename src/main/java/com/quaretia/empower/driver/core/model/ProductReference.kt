/*
 * Identifies a product and its price; only the name may be null.
 */
package com.quaretia.empower.driver.core.model

data class ProductReference(val name: String?, val productId: String, val productPriceId: String)
