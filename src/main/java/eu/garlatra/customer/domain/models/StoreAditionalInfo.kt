/*
 * Groups extra store details, every one of them nullable: logo, promotion banners, previous-order
 * flag, cart count, product quantities, a high-demand message and one promotion.
 */
package eu.garlatra.customer.domain.models

class StoreAditionalInfo(
    val storeLogoUrl: String?,
    val promotionBanners: List<PromotionBanner>?,
    val hasPreviousOrder: Boolean?,
    val cartItemsCount: Int?,
    val productsQuantity: List<ProductsQuantity>?,
    val highDemandMessage: String?,
    val storePromotion: StorePromotion?
)
