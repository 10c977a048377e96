// Stand-in for the Places SDK's FindAutocompletePredictionsRequest: a query, its countries and session.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    val countries: List<String>,
    val sessionToken: AutocompleteSessionToken?,
) {
    /**
     * Keeps only the query, countries and session, while the SDK builder also takes location bias,
     * location restriction and type filters.
     */
    class Builder internal constructor() {
        private var query = ""
        private var countries = emptyList<String>()
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query.orEmpty() }

        fun setCountries(countries: List<String>) = apply { this.countries = countries.toList() }

        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = apply { this.sessionToken = sessionToken }

        fun build() = FindAutocompletePredictionsRequest(query, countries, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
