// Stands in for Google Places' com.google.android.libraries.places.api.net.PlacesClient (Places
// 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read). No Places service is
// reachable without the app's key, so every request answers with no predictions.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction

class PlacesClient internal constructor() {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.forResult(object : FindAutocompletePredictionsResponse() {
            override val autocompletePredictions: List<AutocompletePrediction> = emptyList()
        })
}
