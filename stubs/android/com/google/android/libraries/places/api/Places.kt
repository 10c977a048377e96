// Stand-in for the Places SDK's Places: no Google servers, so initialize only records the key and
// createClient gives a client that answers from the small place list in net/LocalPlacesClient.kt.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.LocalPlacesClient
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @Volatile
    private var apiKey: String? = null

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
        require(apiKey.isNotEmpty()) { "API key must not be empty" }
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized() = apiKey != null

    /** Throws IllegalStateException before initialization, as the SDK does. */
    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first" }
        return LocalPlacesClient()
    }
}
