// Stands in for Google Places' com.google.android.libraries.places.api.model.AutocompletePrediction
// (Places 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): one suggested place.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

abstract class AutocompletePrediction {
    abstract val placeId: String

    /** The place's full description; the given style is applied to the parts that match the query. */
    abstract fun getFullText(matchStyle: CharacterStyle?): SpannableString
}
