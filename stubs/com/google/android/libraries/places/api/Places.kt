// Stands in for Google Places' com.google.android.libraries.places.api.Places (Places 6.0.2
// carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): the client factory.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(apiKey != null) { "Places must be initialized first." }
        return PlacesClient()
    }
}
