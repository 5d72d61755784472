package eu.garlatra.customer.domain.models

/**
 * The stores delivering to the primary address.
 */
data class StoresBody(
    val primaryAddress: String?,
    val stores: List<NewStore>?,
    val promotionBanners: PromotionBanner? = null,
    val message: String? = null
)
