/*
 * Plain postal address with four required, non-null string fields.
 */
package com.quaretia.empower.driver.core.model

data class Address(
    val streetAddress: String,
    val city: String,
    val zip: String,
    val state: String,
)
