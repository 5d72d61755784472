/*
 * Fetches the system version status for a client, device and app version, skipping any null values
 * and adding a removeAuthorization: true header. The result is parsed as ForceUpdateEntity.
 */
package api

import eu.garlatra.customer.data.entities.ForceUpdateEntity
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SystemVersionApi {


    @GET("v7/settings/GetSystemVersion")
    @Headers("removeAuthorization: true")
    suspend fun getSystemVersion(
        @Query("client_id") clientId: String?,
        @Query("deviceID") deviceID: String?,
        @Query("appVersion") appVersion: String?
    ): ForceUpdateEntity
}
