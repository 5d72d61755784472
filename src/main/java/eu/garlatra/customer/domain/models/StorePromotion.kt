/*
 * Pairs a promotion image URL with a category id. Neither value may be null.
 */
package eu.garlatra.customer.domain.models

class StorePromotion(
    val imageUrl: String,
    val categoryId: Int
)
