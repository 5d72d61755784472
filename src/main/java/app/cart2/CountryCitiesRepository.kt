/*
 * Fetches the cities of one country through CountryCitiesApi, converts the reply with
 * MapUtils.toWhereDeliver and wraps it, along with the server message, as a Resource. Any
 * exception is turned into an error Resource.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import api.CountryCitiesApi
import app.maps.util2.MapUtils
import javax.inject.Inject

class CountryCitiesRepository @Inject constructor(private val responseHandler : ApiResults, private val baseClient : TokenInterceptor) {

    suspend fun getCountryCities(countryId : String): Resource {
        return try {
            // Unlike the order calls, which pass false, this call passes duringLogin = true. A
            // failure here is not retried after a token refresh, so one exception goes straight to
            // fromException.
            val db = baseClient.refreshAndFetch(CountryCitiesApi::class.java, duringLogin = true)
            val whereDeliver = db.getCountryCities(countryId)
            responseHandler.fromResponse(MapUtils.toWhereDeliver(whereDeliver), whereDeliver.message)
        } catch (e : Exception) {
            responseHandler.fromException(e, "v7/Settings/GetCountryCities")
        }
    }
}
