/*
 * Holds a possibly null value inside an always non-null wrapper object.
 */
package com.quaretia.empower.shared.model

data class Optional<out T>(val data: T?)
