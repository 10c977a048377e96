/*
 * Models a load as in progress, succeeded, or failed with an optional title, message and code.
 */
package com.quaretia.empower.shared.model

sealed class LoadingState {
    data object Loading: LoadingState()
    data object Success: LoadingState()
    data class Error(
        val title: String? = null,
        val message: String? = null,
        val code: Int? = null
    ): LoadingState()
}
