/*
 * Loads the Stripe settings, stores the returned key in preferences, then wraps it in a
 * StripeSettings Resource. Any exception either reruns the whole call or becomes an error Resource
 * tagged with the endpoint path.
 */
package app.cart2

import api.StripeSettingsApi as SettingsApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.StripeSettings
import app.prefs.AppPreferences

class StripeSettingsApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor,
) {

    suspend fun getStripeSettings(): Resource {
        try {

            val api = baseClient.refreshAndFetch(SettingsApi::class.java, duringLogin = false)
            val response = api.getStripeSettings()

            // Cache the Stripe key in preferences
            val publicKey = response?.key
            // Runs before the Resource is built, and only when preferences are available. A null
            // response gives a null key, and putString with null removes the stored entry instead
            // of keeping an old one.
            AppPreferences.sharedPreferences?.edit()?.apply {
                putString("pref_stripe_settings_consumer", publicKey)
                apply()
            }

            return responseHandler.fromResponse(
                response?.let { StripeSettings(it.key) },
                null
            )
        } catch (e: Exception) {
            // A true check restarts the method from the top, so the preference write happens
            // again.
            return if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/Settings/GetStripeSettings")
            } else getStripeSettings()
        }
    }
}
