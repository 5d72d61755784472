package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A substitution or delivery preference offered at checkout.
 */
data class SubstitutionPref(
    var id: Int? = 0,
    val name: String? = null,
    val description: String? = null,
    val shopperDescription: String? = null
) : Serializable
