package eu.garlatra.customer.domain.requestBody

/**
 * The product to add to or take out of the favourites.
 */
data class FavoriteRequestBody(
    val ProductID: Int
)
