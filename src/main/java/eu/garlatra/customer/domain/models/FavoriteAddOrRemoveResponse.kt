package eu.garlatra.customer.domain.models

/**
 * The product whose favourite mark was changed.
 */
data class FavoriteAddOrRemoveResponse(
    val productId: Int?,
    val message: String?
)
