/*
 * Builds the favourites model from the answer: active favourites become available products and
 * inactive ones become products marked unavailable.
 */
package app.mapper

import eu.garlatra.customer.data.entities.FavoriteBody
import eu.garlatra.customer.domain.models.FavoriteResponse

/**
 * Turns the favourites answer into the favourites screen's model.
 */
object FavoriteMapper {
    /**
     * A null favourites list stays null rather than becoming empty.
     */
    fun toFavoriteResponse(body: FavoriteBody): FavoriteResponse =
        FavoriteResponse(
            body.storeName,
            body.unavailableMessage,
            body.favorites?.mapTo(ArrayList()) { ProductMapper.toProduct(it, false) },
            body.inActiveFavorites?.mapTo(ArrayList()) { ProductMapper.toProduct(it, true) }
        )
}
