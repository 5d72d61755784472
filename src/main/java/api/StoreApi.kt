/*
 * Collects the store catalogue endpoints: branch lookup, per-branch additional info, previously
 * bought and carousel products, all stores, category pages, search, search suggestions, active
 * leaflets and the category tree. Most calls are keyed by an integer branch id. The cached
 * carousel, leaflet and category-products calls also send a removeAuthorization: true header.
 */
package api

import eu.garlatra.customer.data.entities.IterableCategoryBody
import eu.garlatra.customer.data.entities.SearchEntity
import eu.garlatra.customer.data.entities.SearchSuggestionsEntity
import eu.garlatra.customer.data.entities.StoreAditionalInfoBody
import eu.garlatra.customer.data.entities.StoreBody
import eu.garlatra.customer.data.entities.StoreCategoryTreeBody
import eu.garlatra.customer.data.entities.StoreDataCachedBody
import eu.garlatra.customer.data.entities.StoreLeafletEntity
import eu.garlatra.customer.data.entities.StoresBodyEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface StoreApi {

    @GET("v7/store/GetBranch")
    suspend fun getBranch(@Query("storeId") storeId: String?): StoreBody

    @GET("v7/store/GetUserStoreAditionalInfo")
    suspend fun getUserStoreAdditionalInfo(
        @Query(value = "BranchID") branchID: Int
    ): StoreAditionalInfoBody

    @GET("v7/Store/GetPreviouslyBoughtProducts")
    suspend fun getPreviouslyBoughtProducts(
        @Query(value = "branchID") branchID: Int
    ): StoreDataCachedBody

    @GET("v7/store/GetAll")
    suspend fun getAllStores(): StoresBodyEntity

    @GET("v7/store/GetCategoryForIterable")
    suspend fun getCategoryForIterable(
        @Query("storeId") storeID: String?, @Query("categoryName") categoryName: String?
    ): IterableCategoryBody

    /**
     * A null searchString or orderId is left out of the URL, while branchID is always sent. For
     * example, "milk" with branch 5 and no order gives ?encodedSearchString=milk&branchID=5.
     */
    @GET("v7/store/ConsumerSearch")
    suspend fun consumerSearch(
        @Query("encodedSearchString") searchString: String?,
        @Query("branchID") branchID: Int,
        @Query("orderId") orderId: Int?
    ): SearchEntity

    @GET("v7/Store/GetCarouselProductsCached")
    @Headers("removeAuthorization: true")
    suspend fun getCarouselProductsCached(
        @Query(value = "branchID") branchID: Int
    ): StoreDataCachedBody

    @GET("v7/Store/GetActiveLeaflets")
    @Headers("removeAuthorization: true")
    suspend fun getActiveLeaflets(): List<StoreLeafletEntity>

    /**
     * ViewMore is sent as true or false, and text and orderId are omitted when they are null.
     */
    @GET("v7/Store/GetSearchKeywords")
    suspend fun getSearchKeywords(
        @Query(value = "ViewMore") viewMore: Boolean,
        @Query(value = "branchID") branchID: Int,
        @Query(value = "text") text: String?,
        @Query("orderId") orderId: Int?
    ): SearchSuggestionsEntity

    /**
     * The query names here are BranchID, CategoryID and SpecialID in that casing. A null
     * CategoryID or SpecialID is dropped from the request.
     */
    @GET("v7/store/GetCategoryProductsAndSubCategoriesCached")
    @Headers("removeAuthorization: true")
    suspend fun getCategoryProductsAndSubCategoriesCached(
        @Query("BranchID") branchID: Int,
        @Query("CategoryID") categoryID: String?,
        @Query("SpecialID") specialId: Int?

    ): StoreDataCachedBody

    /**
     * The branch id fills the {branchID} path segment, e.g. 4 gives
     * v7/store/GetCategoryTreeForStore/4.
     */
    @GET("v7/store/GetCategoryTreeForStore/{branchID}")
    suspend fun getCategoryTreeForStore(
        @Path("branchID") branchID: Int
    ): StoreCategoryTreeBody

}
