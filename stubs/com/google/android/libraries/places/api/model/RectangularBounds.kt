// Stands in for Google Places' com.google.android.libraries.places.api.model.RectangularBounds
// (Places 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): the area
// suggestions are biased toward.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng): RectangularBounds = RectangularBounds(southwest, northeast)
    }
}
