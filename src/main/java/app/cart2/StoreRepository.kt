/*
 * Fetches store, category, search, leaflet and carousel data from StoreApi and turns each outcome
 * into a Resource through ApiResults. Each public method gets a StoreApi from
 * TokenInterceptor.refreshAndFetch and maps the network entities into domain models. On an
 * exception, most methods ask shouldRetryAfterRefresh and, if it agrees, call themselves again
 * with the same arguments. toStoreData merges per-product quantities from a StoreAditionalInfo
 * into the category lists. The carousel path keeps its last StoreData in the shared
 * MapUtils.storeDataCache and overlays fresh quantities on it through applyProductQuantities.
 */
package app.cart2

import app.maps.util2.MapUtils
import app.mapper.ProductMapper
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import api.StoreApi
import eu.garlatra.customer.data.entities.DataErrorEntity
import eu.garlatra.customer.data.entities.StoreDataCachedEntity
import eu.garlatra.customer.data.net.exceptions.CustomException
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.SearchSuggestion
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import eu.garlatra.customer.domain.models.StoreCategory
import eu.garlatra.customer.domain.models.StoreCategoryDetailsIterable
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.StoreDataCacheData
import eu.garlatra.customer.domain.models.StoreLeaflet
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import mappers.StoreMappers

/**
 * responseHandler wraps mapped results and exceptions as Resource values and decides whether a
 * failed call is retried; baseClient supplies the StoreApi used by every request.
 */
class StoreRepository(
    private val responseHandler : ApiResults,
    private val baseClient : TokenInterceptor
) {

    /**
     * carouselCacheStoreId is written only when a fresh carousel fetch maps to non-null StoreData;
     * a mismatch with the requested store id forces getCarouselProductsCached to refetch.
     */
    companion object {
        // The store of MapUtils.storeDataCache, which every instance shares.
        private var carouselCacheStoreId: Int? = null
    }

    /**
     * Mutates the products of the given StoreData in place, and only those of its first category;
     * other categories and previously bought products keep their quantities.
     */
    private fun applyProductQuantities(
        storeData: StoreData?,
        storeInfo: StoreAditionalInfo?
    ) {
        // Any exception thrown while copying quantities is swallowed, so the caller still returns
        // whatever StoreData it holds.
        try {
            val categoriesAndSubcategories =
                storeData?.categoryProductsAndSubCategories ?: return
            if (categoriesAndSubcategories.size <= 0) return
            val category = categoriesAndSubcategories.firstOrNull()
            val products = category?.products ?: return
            for (product in products) {
                // The first quantity entry with a matching productID wins, and a product with no
                // entry is reset to 0; for example, entries {5:2, 5:4} give product 5 quantity 2
                // and product 6 quantity 0.
                val quantity =
                    storeInfo?.productsQuantity?.firstOrNull { it.productID == product.id }?.quantity
                        ?: 0
                product.quantity = quantity
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Maps a cached store entity into StoreData, applying the caller's product quantities while
     * mapping and filling the promotion fields from storeAdditionalInfo; it returns null only when
     * the entity is null.
     */
    private fun toStoreData(
        data: StoreDataCachedEntity?,
        storeAdditionalInfo: StoreAditionalInfo?
    ): StoreData? {
        if (data != null) {
            val categoryProductsAndSubCategoriesList =
                ArrayList<CategoryProductsAndSubCategories>()
            val previouslyBoughtcategoryProductsAndSubCategoriesList =
                ArrayList<CategoryProductsAndSubCategories>()
            data.categoryProductsAndSubCategories?.forEach {
                val products = arrayListOf<Product>()
                // The productID-to-quantity map is rebuilt for every category; with duplicate
                // productIDs the later entry overwrites the earlier one, unlike
                // applyProductQuantities where the first one wins.
                val productQuantityMap = hashMapOf<Int, Int>()
                storeAdditionalInfo?.productsQuantity?.forEach {
                    productQuantityMap[it.productID] = it.quantity
                }


                if (it.products != null) {
                    it.products.forEach { product ->
                        if (productQuantityMap.containsKey(product.ID))
                            // The entity's Quantity changes only when the ID is in the map, so
                            // products without an entry keep the quantity they arrived with; the
                            // entity itself is changed before it is mapped.
                            product.Quantity = productQuantityMap[product.ID]!!
                        products.add(ProductMapper.toProduct(product, false))
                    }
                }
                categoryProductsAndSubCategoriesList.add(
                    CategoryProductsAndSubCategories(
                        id = it.id,
                        name = it.name,
                        specialID = it.specialID,
                        isSpecial = it.isSpecial,
                        0,
                        products = products
                    )
                )
            }

            // Previously bought categories go through the same quantity merge and mapping as the
            // main categories but are stored in their own list.
            data.previouslyBoughtProducts?.forEach {
                val products = arrayListOf<Product>()
                val productQuantityMap = hashMapOf<Int, Int>()
                storeAdditionalInfo?.productsQuantity?.forEach {
                    productQuantityMap[it.productID] = it.quantity
                }


                if (it.products != null) {
                    it.products.forEach { product ->
                        if (productQuantityMap.containsKey(product.ID))
                            product.Quantity = productQuantityMap[product.ID]!!
                        products.add(ProductMapper.toProduct(product, false))
                    }
                }
                previouslyBoughtcategoryProductsAndSubCategoriesList.add(
                    CategoryProductsAndSubCategories(
                        id = it.id,
                        name = it.name,
                        specialID = it.specialID,
                        isSpecial = it.isSpecial,
                        0,
                        products = products
                    )
                )
            }

            // A category matches only when storePromotion exists and its categoryId equals the
            // category id; with no promotion the comparison is null == true, which is false, so
            // nothing matches.
            val matchedCategory =
                categoryProductsAndSubCategoriesList.firstOrNull { category ->
                    storeAdditionalInfo?.storePromotion?.let { category.id == it.categoryId } ==
                            true
                }
            var desiredCategoryName = matchedCategory?.name
            // Without a promotion match the name falls back to the first category's name, or stays
            // null when the list is empty.
            if (desiredCategoryName == null) {
                desiredCategoryName = categoryProductsAndSubCategoriesList.firstOrNull()?.name
            }
            // specialID comes only from a matched category; the name fallback above does not carry
            // a specialID with it.
            var categorySpecialID: Int? = null
            if (matchedCategory != null) {
                categorySpecialID = matchedCategory.specialID
            }
            // With no storePromotion, categoryId becomes 0 and logoUrlNew becomes null;
            // categoryName may still be set by the fallback.
            return StoreData(
                id = data.id,
                storeID = data.storeID,
                storeName = data.storeName,
                logoUrlNew = storeAdditionalInfo?.storePromotion?.imageUrl,
                isLastCategory = data.isLastCategory,
                categoryProductsAndSubCategories = categoryProductsAndSubCategoriesList,
                previouslyBoughtProducts = previouslyBoughtcategoryProductsAndSubCategoriesList,
                hasPreviousOrder = storeAdditionalInfo?.hasPreviousOrder,
                highDemandMessage = storeAdditionalInfo?.highDemandMessage,
                promotionBanners = storeAdditionalInfo?.promotionBanners,
                cartItemsCount = storeAdditionalInfo?.cartItemsCount,
                categoryId = storeAdditionalInfo?.storePromotion?.categoryId ?: 0,
                categoryName = desiredCategoryName,
                specialID = categorySpecialID
            )
        } else {
            return null
        }
    }

    /**
     * Maps every active leaflet into a StoreLeaflet. This is the only call here that passes true
     * to refreshAndFetch.
     */
    suspend fun getActiveLeaflets(): Resource {
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, true)
            val result = storeApi.getActiveLeaflets().map {
                StoreLeaflet(it.ID, it.Title, it.PdfLinkUrl, it.ThumbnailUrl, it.Description, it.DateStart, it.DateEnd, it.Active)
            }
            return responseHandler.fromResponse(result)
        } catch (e: Exception) {
            // A retry repeats the whole call from the start, so the number of attempts depends
            // only on what shouldRetryAfterRefresh returns each time.
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getActiveLeaflets()
            } else {
                responseHandler.fromException(e, "v7/Store/GetActiveLeaflets")
            }
        }
    }

    suspend fun getAllStores(): Resource {
        try {
            val mutex = TokenInterceptor.refreshMutex
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val response = storeApi.getAllStores()
            // Success means the message equals "success" exactly, because ignoreCase is false, or
            // showMessage is not true. For example, message "Success" with showMessage true takes
            // the error branch, while a null response takes the success branch with null data.
            if (response?.message.equals("success", false) || response?.showMessage != true) {
                return responseHandler.fromResponse(
                    if (response != null) StoreMappers.toStores(response) else null,
                    response?.message
                )
            } else {
                // A response that asks to show a non-success message is reported as a
                // CustomException carrying that message, the showMessage flag and code 600.
                return responseHandler.fromException(
                    CustomException(
                        DataErrorEntity(
                            response?.message, response?.showMessage, 600
                        )
                    ), "v7/store/GetAll"
                )
            }

        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getAllStores()
            } else {
                responseHandler.fromException(e, "v7/store/GetAll")
            }
        }
    }


    suspend fun getStoreCategoryForIterable(
        category: String?,
        store: String?
    ): Resource {
        try {
            val mutex = TokenInterceptor.refreshMutex
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val response = storeApi.getCategoryForIterable(storeID = store, categoryName = category)
            val data = response?.data
            var storeCategoryDetailsIterable: StoreCategoryDetailsIterable? = null
            // A missing response or a missing data block both leave the result null, and that null
            // is passed on to fromResponse.
            if (response != null && data != null) {
                storeCategoryDetailsIterable = StoreCategoryDetailsIterable(
                    data.storeId,
                    data.categoryId,
                    data.branchId,
                    data.storeName,
                    data.cityId,
                    data.categoryName,
                    data.cityName,
                    data.specialID
                )
            }
            return responseHandler.fromResponse(storeCategoryDetailsIterable)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getStoreCategoryForIterable(category, store)
            } else {
                responseHandler.fromException(e, "v7/store/GetCategoryForIterable")
            }
        }
    }


    suspend fun getPreviouslyBoughtProducts(
        storeId: Int,
        storeAdditionalInfo: StoreAditionalInfo?
    ): Resource {
        // Unlike most methods here, this one has no retry branch: any exception goes straight to
        // fromException.
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val response = storeApi.getPreviouslyBoughtProducts(storeId)
            val data = response?.store
            // The store block, with quantities taken from storeAdditionalInfo, goes through
            // toStoreData, so a missing store yields null data.
            return responseHandler.fromResponse(toStoreData(data, storeAdditionalInfo))
        } catch (e: Exception) {
            return responseHandler.fromException(e, "v7/Store/GetPreviouslyBoughtProducts")
        }
    }


    suspend fun consumerSearch(
        searchTerm: String?,
        storeId: Int,
        categoryId: Int?
    ): Resource {
        try {
            val mutex = TokenInterceptor.refreshMutex
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val response = storeApi.consumerSearch(searchTerm, storeId, categoryId)
            // The result is null if the response, categoryProducts or its category list is null;
            // otherwise it is one mapped entry per category.
            val data = response?.categoryProducts?.categoryProductsAndSubCategories?.map {
                ProductMapper.toCategoryProductsAndSubCategories(it)
            }
            return responseHandler.fromResponse(data)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                consumerSearch(searchTerm, storeId, categoryId)
            } else {
                responseHandler.fromException(e, "v7/store/ConsumerSearch")
            }
        }
    }

    suspend fun getSearchKeywords(
        searchTrack: Boolean,
        searchTermID: Int,
        search: String?,
        storeID: Int?
    ): Resource {
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val response = storeApi.getSearchKeywords(searchTrack, searchTermID, search, storeID)
            var searchSuggestion: SearchSuggestion? = null
            // The suggestion carries the response's message, extra-limit message and search terms
            // unchanged; a null response gives null.
            if (response != null) {
                searchSuggestion = SearchSuggestion(
                    response.message, response.extraLimitMessage, response.seacrTerms
                )
            }
            return responseHandler.fromResponse(searchSuggestion)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getSearchKeywords(searchTrack, searchTermID, search, storeID)
            } else {
                responseHandler.fromException(e, "v7/Store/GetSearchKeywords")
            }
        }
    }

    suspend fun getUserStoreAditionalInfo(branchId: Int): Resource {
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val response = storeApi.getUserStoreAdditionalInfo(branchId)
            // Despite the variable name, this holds the store's additional info as mapped by
            // StoreMappers, or null when there is no response.
            val searchSuggestion: StoreAditionalInfo? =
                if (response != null) StoreMappers.toStoreAditionalInfo(response) else null
            return responseHandler.fromResponse(searchSuggestion)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getUserStoreAditionalInfo(branchId)
            } else {
                responseHandler.fromException(e, "v7/store/GetUserStoreAditionalInfo")
            }
        }
    }

    suspend fun getBranch(branchId: String?): Resource {
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val response = storeApi.getBranch(branchId)
            // Only id, storeID, name and logoUrl are copied from the returned store into NewStore.
            val searchSuggestion = response?.store?.let {
                NewStore(
                    id = it.id,
                    storeID = it.storeID,
                    name = it.name,
                    logoUrl = it.logoUrl
                )
            }
            return responseHandler.fromResponse(searchSuggestion)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getBranch(branchId)
            } else {
                responseHandler.fromException(e, "v7/store/GetBranch")
            }
        }
    }


    suspend fun getCategoryProductsAndSubCategoriesCached(
        categoryId: Int,
        request: String?,
        storeId: Int?,
        storeAdditionalInfo: StoreAditionalInfo?
    ): Resource {
        // Like getPreviouslyBoughtProducts, this method does not retry; it builds StoreData with
        // toStoreData from the store block it gets back.
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val response =
                storeApi.getCategoryProductsAndSubCategoriesCached(categoryId, request, storeId)
            val data = response?.store
            return responseHandler.fromResponse(toStoreData(data, storeAdditionalInfo))
        } catch (e: Exception) {
            return responseHandler.fromException(
                e, "v7/store/GetCategoryProductsAndSubCategoriesCached"
            )
        }
    }

    suspend fun getCategoryTreeForStore(branchId: Int): Resource {
        try {
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            val mutex = TokenInterceptor.refreshMutex
            val storeCategoryTreeIterable =
                storeApi.getCategoryTreeForStore(branchId)
                    ?.storeCategoryTree
            val storeCatagoryes =
                ArrayList<StoreCategory>()
            // A missing tree yields an empty list rather than null, so fromResponse always
            // receives a list here.
            storeCategoryTreeIterable?.forEach {
                storeCatagoryes.add(
                    StoreCategory(
                        id = it!!.id,
                        name = it.name,
                        parentID = it.parentID,
                        imageUrl = it.imageUrl,
                        specialID = it.specialID,
                    )
                )
            }
            return responseHandler.fromResponse(storeCatagoryes)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getCategoryTreeForStore(branchId)
            } else {
                responseHandler.fromException(e, "v7/store/GetCategoryTreeForStore/{branchID}")
            }
        }
    }


    /**
     * Returns carousel StoreData for a store, reusing MapUtils.storeDataCache when it belongs to
     * the same store and is recent enough, and in every case reapplying the current product
     * quantities.
     */
    suspend fun getCarouselProductsCached(storeId: Int): Resource {
        try {
            val storeDataCache = MapUtils.storeDataCache
            // Cached carousel data is reused for up to ten minutes
            val isCacheExpired: Boolean = storeDataCache?.let {
                // Both timestamps are cut to whole seconds. For example, a cache stamped at
                // 12:00:00 is still valid at 12:10:00, a 600000 ms gap that is not greater than
                // the limit, and has expired at 12:10:01. A missing cache or a different store id
                // counts as expired.
                carouselCacheStoreId != storeId || ZonedDateTime.now().truncatedTo(
                    ChronoUnit.SECONDS
                ).toInstant().toEpochMilli() - it.timestamp > 60000 * 10
            } ?: true

            val mutex = TokenInterceptor.refreshMutex
            val storeApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
            // Additional info is fetched on every call, even on a cache hit, so quantities and the
            // promotion used for a fresh mapping reflect the current server state.
            val response = storeApi.getUserStoreAdditionalInfo(storeId)
            val storeAditionalInfo: StoreAditionalInfo? =
                if (response != null) StoreMappers.toStoreAditionalInfo(response) else null
            val storeData = if (!isCacheExpired)
                // On a cache hit the stored StoreData object itself is returned, so its promotion
                // fields still come from the info that was current when it was cached.
                storeDataCache?.storeData
            else {
                val mutex = TokenInterceptor.refreshMutex
                val carouselApi: StoreApi = baseClient.refreshAndFetch(StoreApi::class.java, false)
                val responseCaruselProducts = carouselApi.getCarouselProductsCached(storeId)
                // The cache and carouselCacheStoreId are updated only when toStoreData returns
                // non-null; a null store leaves the old cache in place and returns null.
                toStoreData(responseCaruselProducts?.store, storeAditionalInfo)?.apply {
                    carouselCacheStoreId = storeId
                    MapUtils.storeDataCache =
                        StoreDataCacheData(
                            this, ZonedDateTime.now().truncatedTo(
                                ChronoUnit.SECONDS
                            ).toInstant().toEpochMilli()
                        )
                }
            }

            // This mutates the same object held in MapUtils.storeDataCache, so the cached
            // first-category products carry the latest quantities, with 0 for any product missing
            // from the new info.
            applyProductQuantities(storeData, storeAditionalInfo)
            return responseHandler.fromResponse(storeData)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getCarouselProductsCached(storeId)
            } else {
                responseHandler.fromException(e, "v7/Store/GetCarouselProductsCached")
            }
        }
    }
}
