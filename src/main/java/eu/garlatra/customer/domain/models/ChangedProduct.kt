package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A product whose cart quantity changed, to tell the other screens.
 */
data class ChangedProduct(
    val id: Int,
    var quantity: Int
) : Serializable
