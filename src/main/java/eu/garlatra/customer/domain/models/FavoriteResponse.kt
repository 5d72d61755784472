/*
 * Groups a store's active and inactive favorite products with an optional store name and message.
 */
package eu.garlatra.customer.domain.models

class FavoriteResponse(
    val storeName: String?,
    val unavailableMessage: String?,
    val favorites: ArrayList<Product>?,
    val inActiveFavorites: ArrayList<Product>?
)
