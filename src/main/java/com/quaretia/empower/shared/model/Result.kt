/*
 * Two-case result wrapper: Success carries a value that may be null, and Error carries the
 * throwable.
 */
package com.quaretia.empower.shared.model

sealed class Result<out R> {
    data class Success<out T>(val value: T?) : Result<T>()
    data class Error(val throwable: Throwable) : Result<Nothing>()
}
