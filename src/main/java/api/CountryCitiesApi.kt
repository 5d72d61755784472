/*
 * Fetches country cities for the given client_id, parsed as WhereDeliverEntity, and adds a
 * removeAuthorization: true header to the request.
 */
package api

import eu.garlatra.customer.data.entities.WhereDeliverEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CountryCitiesApi {

    @GET("v7/Settings/GetCountryCities")
    @Headers("removeAuthorization: true")
    suspend fun getCountryCities(
        @Query("client_id") clientId: String,
    ): WhereDeliverEntity
}
