/*
 * Pairs a thumbnail and an original image reference, either of which may be null.
 */
package eu.garlatra.customer.data.entities

data class ProductImageEntity(
    val Thumbnail: String?,
    val Original: String?
)
