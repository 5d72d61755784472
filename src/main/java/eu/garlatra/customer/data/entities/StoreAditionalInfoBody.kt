/*
 * Plain class, so two instances compare by identity; every field, even the count and the lists,
 * may be null.
 */
package eu.garlatra.customer.data.entities

class StoreAditionalInfoBody(
        val storeLogoUrl: String?,
        val promotionBanners: List<PromotionBannerEntity>?,
        val hasPreviousOrder: Boolean?,
        val cartItemsCount: Int?,
        val productsQuantity: List<ProductsQuantityEntity>?,
        val highDemandMessage: String?,
        val storePromotion: StorePromotionEntity?
)
