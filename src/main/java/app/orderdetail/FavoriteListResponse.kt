package app.orderdetail

import eu.garlatra.customer.domain.models.OrderedProduct

/**
 * The products the confirmation's favourite state carries; they replace the listed items.
 */
class FavoriteListResponse(
    val data: List<OrderedProduct>?
)
