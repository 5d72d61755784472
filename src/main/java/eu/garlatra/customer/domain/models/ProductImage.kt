/*
 * Serializable pair of nullable thumbnail and original image strings.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class ProductImage(
        val thumbnail: String?,
        val original: String?
) : Serializable
