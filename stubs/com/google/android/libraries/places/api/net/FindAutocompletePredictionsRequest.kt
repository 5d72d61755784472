// Stands in for Google Places' com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
// (Places 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): a query for
// place suggestions.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds

/**
 * Holds just query, token and location bias; the Places request also takes countries, type
 * filters, an origin and a location restriction.
 */
class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val sessionToken: AutocompleteSessionToken?,
    val locationBias: RectangularBounds?
) {
    class Builder internal constructor() {
        private var query: String? = null
        private var sessionToken: AutocompleteSessionToken? = null
        private var locationBias: RectangularBounds? = null

        fun setQuery(query: String?): Builder = apply { this.query = query }
        fun setSessionToken(token: AutocompleteSessionToken?): Builder = apply { sessionToken = token }
        fun setLocationBias(bounds: RectangularBounds?): Builder = apply { locationBias = bounds }
        fun build(): FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest(query, sessionToken, locationBias)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
