package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * All fields default to null, so AvailableCountry() is valid; only id can be changed later.
 */
class AvailableCountry(
        var id: Int? = null,
        val name: String? = null,
        val isoCode: String? = null,
        val postcodeLabel: String? = null,
        val dialCode: String? = null
) : Serializable {

    /**
     * Two letter ISO country code for [dialCode], defaulting to "IE".
     */
    val numberFormatter
        get() = when (dialCode) {
            "+353" -> "IE"
            "+44" -> "GB"
            else -> "IE"
        }
}
