/*
 * Fetches the Stripe settings with one parameterless GET, parsed as StripeSettingsEntity.
 */
package api

import eu.garlatra.customer.data.entities.StripeSettingsEntity
import retrofit2.http.GET

interface StripeSettingsApi {

    @GET("v7/Settings/GetStripeSettings")
    suspend fun getStripeSettings(
    ): StripeSettingsEntity

}
