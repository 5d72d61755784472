package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Favorite/Add and Delete.
 */
data class FavoriteAddOrRemoveEntity(
    val productId: Int?,
    val message: String?
)
