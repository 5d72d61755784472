/*
 * Loads amplitude details for a branch and area details for an address through StoreDetailsApi,
 * keeping one SessionCache entry per kind so a repeat request for the same id skips the network.
 * Each method checks its own cache key, fetches and maps on a miss, stamps the requested id onto
 * the model, stores it and returns it through responseHandler. Exceptions either rerun the method
 * when shouldRetryAfterRefresh agrees or become a Resource via fromException.
 */
package app.cart2

import api.StoreDetailsApi
import app.callbacks5.SessionCache
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.StoreDetails

class StoreRemoteSource(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun getAmplitudeDetailsByBranchId(storeId: Int): Resource {
        try {
            var cachedApiResponse = SessionCache["AmplitudeDetails"]

            if (cachedApiResponse != null) {
                // A hit needs both the right type and a branchId equal to the request; for
                // example, after a fetch for store 5 a second call for 5 returns the cached model
                // with message "success", while a call for 6 falls through and replaces the entry.
                if (cachedApiResponse is AmplitudeDetails && storeId == cachedApiResponse.branchId) {
                    return responseHandler.fromResponse(cachedApiResponse, message = "success")
                }
            }

            val response =
                baseClient.refreshAndFetch(StoreDetailsApi::class.java, false).getAmplitudeDetails(storeId)

            val result = response?.data?.let { branchDetails ->
                AmplitudeDetails(
                    branchDetails.storeID,
                    branchDetails.storeName,
                    branchDetails.cityID,
                    branchDetails.cityName
                )
            }
            if (result != null) {
                // The requested storeId, not the storeID in the reply, is what later cache checks
                // compare against.
                result.branchId = storeId
            }

            // Only non-null results are cached, so an empty reply leaves the earlier entry in
            // place and the same id is fetched again next time.
            if (result != null) SessionCache.add("AmplitudeDetails", result)

            return responseHandler.fromResponse(result)
        } catch (throwable: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(throwable, baseClient)) {
                return getAmplitudeDetailsByBranchId(storeId)
            }
            return responseHandler.fromException(
                throwable,
                "v7/store/GetAmplitudeDetailsBy"
            )
        }
    }

    suspend fun getStoreDetailsByAddressId(addressId: Int): Resource {
        try {

            var cachedApiResponse = SessionCache["StoreDetails"]

            if (cachedApiResponse != null) {
                if (cachedApiResponse is StoreDetails && addressId == cachedApiResponse.addressId) {
                    return responseHandler.fromResponse(cachedApiResponse, message = "success")
                }
            }

            val response =
                baseClient.refreshAndFetch(StoreDetailsApi::class.java, false).getStoreArea(addressId)

            val result = response?.data?.let { responseData ->
                StoreDetails(responseData.areaName, responseData.areaID)
            }
            if (result != null) {
                // As above, the address id from the request becomes the value the single
                // StoreDetails entry is matched on.
                result.addressId = addressId
            }

            if (result != null) SessionCache.add("StoreDetails", result)
            return responseHandler.fromResponse(result)
        } catch (throwable: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(throwable, baseClient)) {
                return getStoreDetailsByAddressId(addressId)
            }
            return responseHandler.fromException(
                throwable,
                "v7/Store/GetAreaBy"
            )
        }
    }
}
