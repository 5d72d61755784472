// Stands in for Google Places' com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
// (Places 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): the reply of
// PlacesClient.findAutocompletePredictions.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

abstract class FindAutocompletePredictionsResponse {
    abstract val autocompletePredictions: List<AutocompletePrediction>
}
