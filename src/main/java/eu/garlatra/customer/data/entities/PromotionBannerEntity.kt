package eu.garlatra.customer.data.entities

/**
 * A promotion banner of a store.
 */
data class PromotionBannerEntity(
    val ID: Int?,
    val StoreID: Int?,
    val CountryID: Int?,
    val StartDate: String?,
    val EndDate: String?,
    val Name: String?,
    val ImageUrl: String?,
    val RedirectUrl: String?
)
