package eu.garlatra.customer.data.entities

/**
 * The content host's promotions (json/promotions.json); client is the delivery client a promotion
 * is for.
 */
class QuanomexPromotionsEntity(
    val promotions: List<QuanomexPromotionEntity>?
)

class QuanomexPromotionEntity(
    val image: String?,
    val shopNowImage: String?,
    val link: String?,
    val anchor: String?,
    val copy: String?,
    val client: Int?
)
