/*
 * Wraps three loyalty endpoints behind one service from the token client: fetching details mapped
 * to a register model, submitting details and sending digital vouchers. Each call fetches the
 * service, calls it and turns the reply or exception into a Resource, rerunning itself when the
 * handler asks for a retry. A submit that returns without throwing also rewrites the first and
 * last name in the user JSON cached in preferences.
 */
package app.cart2

import api.TelmeNiaDetailsApi
import util.MapUtils
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import app.prefs.AppPreferences

class TelmeNiaApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor,
) {

    suspend fun getTelmeNiaDetails(): Resource {
        try {

            val api = baseClient.refreshAndFetch(TelmeNiaDetailsApi::class.java, duringLogin = false)
            val telmeNiaDetails = api.getTelmeNiaDetails()

            // A null reply skips the mapping and passes null on to fromResponse.
            return responseHandler.fromResponse(
                telmeNiaDetails?.let { MapUtils.toTelmeNiaRegister(it) },
                null
            )
        } catch (e: Exception) {
            return if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/GetDetails")
            } else getTelmeNiaDetails()
        }
    }

    suspend fun sendTelmeNiaDetails(body: TelmeNiaRegisterRequestBody?): Resource {
        try {

            val api = baseClient.refreshAndFetch(TelmeNiaDetailsApi::class.java, duringLogin = false)
            val response = api.submitTelmeNiaDetails(body)


            // Reached only if the submit returned without throwing. A retry repeats both the
            // submit and this cache update.
            updateCachedUserName(body)
            return responseHandler.fromResponse(response, null)
        } catch (e: Exception) {
            return if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/Details")
            } else sendTelmeNiaDetails(body)
        }
    }

    suspend fun sendDigitalVouchers(body: DigitalVouchersRequestBody?): Resource {
        try {

            val api = baseClient.refreshAndFetch(TelmeNiaDetailsApi::class.java, duringLogin = false)
            val response = api.sendDigitalVouchers(body)

            return responseHandler.fromResponse(response, null)
        } catch (e: Exception) {
            return if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/DigitalVouchers")
            } else sendDigitalVouchers(body)
        }
    }

    /**
     * Reads the cached user JSON, overwrites its names from the request body and writes it back.
     * Nothing is written when no user is cached, since Gson returns null for a null string.
     */
    fun updateCachedUserName(body: TelmeNiaRegisterRequestBody?) {
        val gson = Gson()
        val cachedUserString = AppPreferences.sharedPreferences?.getString(
            "user_data_consumer", null
        )
        val userModel = gson.fromJson(
            cachedUserString,
            User::class.java
        )

        // A null body sets both names to null rather than keeping the cached ones.
        userModel?.firstName = body?.firstName
        userModel?.lastName = body?.lastName

        userModel?.let {
            val cachedUser = Gson().toJson(it)
            // Saved under the same key it was read from, so later reads of the cached user see the
            // new names.
            AppPreferences.sharedPreferences?.edit()?.apply {
                putString("user_data_consumer", cachedUser)
                apply()
            }
        }
    }
}
