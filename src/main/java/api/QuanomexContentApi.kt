package api

import eu.garlatra.customer.data.entities.ImagesResponseBody
import eu.garlatra.customer.data.entities.QuanomexHomePromoBannersEntity
import eu.garlatra.customer.data.entities.QuanomexOffersPromoResponseBody
import eu.garlatra.customer.data.entities.QuanomexPromotionsEntity
import eu.garlatra.customer.data.entities.QuanomexStoresListEntity
import eu.garlatra.customer.data.entities.ShopNowBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The content host's JSON files (carousel, offers, store list, images, promotions, shop now). Each
 * call takes the file's full address ("https://" + content host + path).
 */
interface QuanomexContentApi {

    @GET
    suspend fun getQuanomexHomePromoBanners(@Url url: String): QuanomexHomePromoBannersEntity

    @GET
    suspend fun getQuanomexOffersPromo(@Url url: String): QuanomexOffersPromoResponseBody

    @GET
    suspend fun getQuanomexStoresList(@Url url: String): QuanomexStoresListEntity

    @GET
    suspend fun getImages(@Url url: String): ImagesResponseBody

    @GET
    suspend fun getPromotions(@Url url: String): QuanomexPromotionsEntity

    @GET
    suspend fun getShopNow(@Url url: String): ShopNowBody
}
