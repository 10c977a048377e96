// Stand-in for the Places SDK's AutocompleteSessionToken: a random id that groups requests of one search.
package com.google.android.libraries.places.api.model

import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun equals(other: Any?) = other is AutocompleteSessionToken && other.id == id

    override fun hashCode() = id.hashCode()

    override fun toString() = id

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
