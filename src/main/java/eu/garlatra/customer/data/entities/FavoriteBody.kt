/*
 * Holds nullable message texts and two nullable product lists: favorites and inactive favorites.
 */
package eu.garlatra.customer.data.entities

class FavoriteBody(
    val message: String?,
    val storeName: String?,
    val unavailableMessage: String?,
    val favorites: ArrayList<ProductEntity>?,
    val inActiveFavorites: ArrayList<ProductEntity>?
)
