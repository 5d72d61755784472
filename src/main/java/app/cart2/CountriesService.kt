/*
 * Fetches the countries for a language and id from CountriesApi, converts each returned entry into
 * an AvailableCountry and passes the list to ApiResults.fromResponse. A failure either repeats the
 * whole call or becomes an error Resource through fromException.
 */
package app.cart2

import api.CountriesApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.data.entities.AvailableCountriesBody
import eu.garlatra.customer.domain.models.AvailableCountry

class CountriesService(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun getAvailableCountries(language: String, availableCounriesId: Int): Resource {
        return try {
            val api = baseClient.refreshAndFetch(
                CountriesApi::class.java,
                true
            ) as CountriesApi
            val body: AvailableCountriesBody? =
                api.getCountriesList(language, availableCounriesId)
            // A null body or null countries field leaves countries null rather than empty, while
            // an empty list maps to an empty list.
            val countries = body?.countries?.map { country ->
                AvailableCountry(
                    country.id,
                    country.name,
                    country.isoCode,
                    country.postcodeLabel,
                    country.dialCode
                )
            }
            responseHandler.fromResponse(countries, null)
        } catch (ex: Exception) {
            // When shouldRetryAfterRefresh approves, the method calls itself with the same
            // arguments, so the retry goes through this same catch.
            if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                getAvailableCountries(language, availableCounriesId)
            }
            else {
                responseHandler.fromException(ex, "v7/Address/GetCountriesList")
            }
        }
    }
}
