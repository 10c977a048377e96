/*
 * Holds a list of error messages under one field.
 */
package com.quaretia.empower.shared.model

data class CheckrError(val error: List<String>)
