/*
 * All fields are nullable; promotionBanners holds one entity, not a list like
 * StoreAditionalInfoBody's.
 */
package eu.garlatra.customer.data.entities

class StoresBodyEntity(
        val stores: List<StoreEntity>?,
        val primaryAddress: String?,
        val promotionBanners: PromotionBannerEntity?,
        val message: String?,
        val showMessage: Boolean?
)
