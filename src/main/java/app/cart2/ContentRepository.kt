/*
 * Fetches content from the Quanomex content API, maps it to domain models and wraps it with
 * responseHandler.fromResponse. On any exception, each method returns
 * responseHandler.fromException with its own JSON file path. Every call gets a fresh API client
 * from baseClient.refreshAndFetch. The carousel, image and promotion loaders also store their
 * result as JSON in shared preferences. The methods share no state other than those preference
 * keys, and they can be called in any order.
 */
package app.cart2

import api.QuanomexContentApi
import app.callbacks5.UserStorage
import app.mapper.toStoresList
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import itemtypes.PromotionType
import com.google.gson.Gson
import mapping.MapperUtils
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.ImagesResponse
import eu.garlatra.customer.domain.models.ShopNow

class ContentRepository(
    val responseHandler: ApiResults,
    val baseClient: TokenInterceptor
) {
    suspend fun loadCarousel(token: String) =
        try {
            // refreshAndFetch returns a value that is cast here. If the cast fails, the
            // ClassCastException is caught by the handler below like any other failure.
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val carouselResponse = api.getQuanomexHomePromoBanners(token)
            val result = MapperUtils.toHomePromoBanners(carouselResponse)
            val json = Gson().toJson(result)
            // If sharedPreferences is null, caching is skipped but the mapped result is still
            // returned. apply() writes asynchronously, so a read right after this call may not see
            // the new value yet.
            AppPreferences.sharedPreferences?.edit()?.let {
                it.putString("tag_quanomex_home_carusel_images", json)
                it.apply()
            }
            responseHandler.fromResponse(result, null)
        } catch (e: Exception) {
            // Mapping and Gson serialization run inside the same try, so their exceptions also end
            // up here, not only network errors.
            responseHandler.fromException(e, "json/carousel.json")
        }

    suspend fun loadGroceryOffers(token: String) =
        try {
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val homePromoResponse = api.getQuanomexOffersPromo(token)
            responseHandler.fromResponse(MapperUtils.toOffersPromoResponse(homePromoResponse), null)
        } catch (e: Exception) {
            responseHandler.fromException(e, "json/groceryOffers.json")
        }

    suspend fun loadStoreData(token: String) =
        try {
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val response =
                api.getQuanomexStoresList(token).toStoresList()
            responseHandler.fromResponse(response, null)
        } catch (e: Exception) {
            responseHandler.fromException(e, "json/storeData.json")
        }

    suspend fun loadImages(token: String) =
        try {
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val images = api.getImages(token)
            // Only the giftCardBanner field of the response is kept. It is cached under its own
            // key and returned.
            val result = ImagesResponse(images.giftCardBanner)
            val stringResponse = Gson().toJson(result)
            AppPreferences.sharedPreferences?.edit()?.apply {
                putString("tag_images_json_data", stringResponse)
                apply()
            }
            responseHandler.fromResponse(result, null)
        } catch (e: Exception) {
            responseHandler.fromException(e, "images.json")
        }

    suspend fun loadPromotions(token: String) =
        try {
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val promotions = api.getPromotions(token)
            // If the response has no promotions list, result is null. In that case nothing is
            // cached and fromResponse receives null.
            val result = promotions.promotions?.map {
                QuanomexPromotion(
                    it.image,
                    it.shopNowImage,
                    it.link,
                    it.anchor,
                    it.copy,
                    it.client,
                    PromotionType.OTHER
                )
            }
            result?.let {
                val userStorage = UserStorage.getAvailableClients()
                val filteredResult = mutableListOf<QuanomexPromotion>()
                // If availableClients is null, no promotion is added. An empty list is then still
                // serialized and cached.
                userStorage.availableClients?.let { availableClients ->
                    it.forEach { promo ->
                        if (promo.client in availableClients) {
                            filteredResult.add(promo)
                        } else if (promo.client == 1) {
                            // Client 1 promotions are kept only when an address is stored
                            val clickAndCollectStore = Gson().fromJson(
                                AppPreferences.sharedPreferences?.getString(
                                    "address_data_consumer_wrong_air_code",
                                    null
                                ), Address::class.java
                            )
                            // Gson returns null when the stored string is missing, so client 1
                            // promotions are dropped when the preference key is absent.
                            if (clickAndCollectStore != null) {
                                filteredResult.add(promo)
                            }
                        }
                    }
                }
                val userPromos = Gson().toJson(filteredResult)

                AppPreferences.sharedPreferences?.edit()?.let {
                    it.putString("tag_available_promotions_for_user", userPromos)
                    it.apply()
                }
            }
            // The unfiltered mapped list is returned here. Only the cached copy under
            // tag_available_promotions_for_user is filtered by client.
            responseHandler.fromResponse(result, null)
        } catch (e: Exception) {
            responseHandler.fromException(e, "json/promotions.json")
        }

    suspend fun loadShopNow(token: String) =
        try {
            val api = baseClient.refreshAndFetch(QuanomexContentApi::class.java, true) as QuanomexContentApi
            val apiResponse = api.getShopNow(token)
            val result =
                apiResponse.fashion
                    .map { shopNow ->
                        ShopNow(
                            shopNow.image,
                            shopNow.link,
                            shopNow.copy,
                            shopNow.anchor,
                            shopNow.logo,
                            shopNow.tag
                        )
                    }
            responseHandler.fromResponse(result, null)
        } catch (e: Exception) {
            responseHandler.fromException(e, "json/shopNow.json")
        }
}
