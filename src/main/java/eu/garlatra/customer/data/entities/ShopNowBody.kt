package eu.garlatra.customer.data.entities

/**
 * The content host's shop-now page (json/shopNow.json).
 */
class ShopNowBody(
    val fashion: List<ShopNowEntity>
)
