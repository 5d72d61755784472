/*
 * Looks up the store area for an address id and the Amplitude details for a branch id, each sent
 * as a single integer query parameter.
 */
package api

import eu.garlatra.customer.data.entities.AmplitudeDetailsEntity
import eu.garlatra.customer.data.entities.StoreDetailsEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreDetailsApi {

    @GET("v7/Store/GetAreaBy")
    suspend fun getStoreArea(@Query("addressID") addressID: Int): StoreDetailsEntity

    @GET("v7/store/GetAmplitudeDetailsBy")
    suspend fun getAmplitudeDetails(@Query("branchID") branchID: Int): AmplitudeDetailsEntity

}
