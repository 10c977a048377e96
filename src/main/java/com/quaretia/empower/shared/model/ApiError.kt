/*
 * Two response fields for an API error; either may be null.
 */
package com.quaretia.empower.shared.model

data class ApiError(
    val error: String?,
    val errorCode: String?
)
