package mappers

import eu.garlatra.customer.data.entities.PromotionBannerEntity
import eu.garlatra.customer.data.entities.StoreAditionalInfoBody
import eu.garlatra.customer.data.entities.StoresBodyEntity
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.ProductsQuantity
import eu.garlatra.customer.domain.models.PromotionBanner
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import eu.garlatra.customer.domain.models.StorePromotion
import eu.garlatra.customer.domain.models.StoresBody

/**
 * The store answers (store list, a store's additional info for the signed-in user) to the
 * store models.
 */
object StoreMappers {

    fun toStores(entity: StoresBodyEntity): StoresBody =
        StoresBody(
            entity.primaryAddress,
            entity.stores?.map { NewStore(it.id, it.storeID, it.name, it.logoUrl) },
            entity.promotionBanners?.let { toPromotionBanner(it) },
            // "success" with the stores; otherwise the server's message that no store delivers
            // to the address (StoresListFragment shows the list only for "success").
            entity.message
        )

    fun toStoreAditionalInfo(entity: StoreAditionalInfoBody): StoreAditionalInfo =
        StoreAditionalInfo(
            entity.storeLogoUrl,
            entity.promotionBanners?.map { toPromotionBanner(it) },
            entity.hasPreviousOrder,
            entity.cartItemsCount,
            entity.productsQuantity?.map { ProductsQuantity(it.productID, it.quantity) },
            entity.highDemandMessage,
            // A promotion without an image or category is no promotion.
            entity.storePromotion?.let { promo ->
                val image = promo.ImageURL
                val category = promo.CategoryID
                if (image != null && category != null) StorePromotion(image, category) else null
            }
        )

    private fun toPromotionBanner(it: PromotionBannerEntity): PromotionBanner =
        PromotionBanner(it.ID, it.StoreID, it.CountryID, it.StartDate, it.EndDate, it.Name, it.ImageUrl, it.RedirectUrl)
}
