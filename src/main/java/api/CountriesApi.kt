/*
 * Fetches the country list for a client id and list type, and sends the fixed header
 * removeAuthorization: true with the request.
 */
package api

import eu.garlatra.customer.data.entities.AvailableCountriesBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CountriesApi {


    @GET("v7/Address/GetCountriesList")
    @Headers("removeAuthorization: true")
    suspend fun getCountriesList(
        @Query("client_id") clientID: String,
        @Query("listType") listType: Int
    ): AvailableCountriesBody
}
