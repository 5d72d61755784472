// Stands in for Google Places' com.google.android.libraries.places.api.model.AutocompleteSessionToken
// (Places 6.0.2 carries Kotlin 2.4 metadata that the build's Kotlin 2.2 cannot read): groups the
// requests of one search.
package com.google.android.libraries.places.api.model

import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString(): String = id

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
