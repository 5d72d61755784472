/*
 * Sends and checks phone verification codes through PhoneVerificationApi. Each call converts the
 * reply into a Response model and passes it to ApiResults, and calls itself again when
 * shouldRetryAfterRefresh allows. A successful check also writes the verified number into the user
 * JSON kept in AppPreferences under user_data_consumer, through saveMobileNumber. Both API calls
 * pass false to refreshAndFetch, where the other services pass true.
 */
package app.cart2

import androidx.core.content.edit
import api.PhoneVerificationApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody

class PhoneVerificationService(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun verifyPhoneNumber(phoneRequestBody: PhoneVerificationRequestBody?): Resource {
        return try {
            val phoneApi = baseClient.refreshAndFetch(
                PhoneVerificationApi::class.java, false
            ) as PhoneVerificationApi
            val entity: ResponseEntity? = phoneApi.checkPhoneVerificationCode(phoneRequestBody)
            // The number is stored only when the reply succeeds (success true or message "success",
            // as fromResponse counts it); a null reply stores nothing. A null request body throws
            // here and is handled by the catch below.
            if (entity?.success == true || entity?.message.equals("success", true)) saveMobileNumber(phoneRequestBody!!.UserPhoneNumber)
            // A null reply leaves modelResponse null, and that null is passed on to fromResponse.
            val modelResponse = entity?.let {
                Response(
                    it.message,
                    it.success,
                    it.forceUpdate
                )
            }
            responseHandler.fromResponse(modelResponse, null)
        } catch (ex: Exception) {
            // The retry repeats the whole call, including the save step above when the new reply
            // succeeds.
            if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                verifyPhoneNumber(phoneRequestBody)
            }
            else {
                 responseHandler.fromException(
                    ex,
                    "v7/Twilio/CheckPhoneVerificationCode"
                )
            }
        }
    }

    suspend fun sendVerificationCode(mobil: String): Resource {
        return try {
            val api = baseClient.refreshAndFetch(
                PhoneVerificationApi::class.java, false
            ) as PhoneVerificationApi
            val entity = api.sendPhoneVerificationCode(mobil)
            val response = entity?.let {
                Response(
                    it.message,
                    it.success,
                    it.forceUpdate
                )
            }
            responseHandler.fromResponse(response, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                sendVerificationCode(mobil)
            }
            else {
                 responseHandler.fromException(
                    ex,
                    "v7/Twilio/SendPhoneVerificationCode"
                )
            }
        }
    }

    /**
     * Only updates a user that is already stored. If the preferences are missing, nothing is
     * stored under the key, or the JSON parses to null, the method does nothing. Gson returns null
     * for a null string, which covers the missing cases.
     */
    fun saveMobileNumber(mobileNumber: String) {
        val gson = Gson()
        val json: String? = AppPreferences.sharedPreferences
            ?.getString("user_data_consumer", null)
        val user: User? = gson.fromJson(
            json, User::class.java
        )
        if (user != null) {
            user.mobileNumber = mobileNumber
            val json2: String = Gson().toJson(user)
            // The androidx edit extension uses apply by default, so the write to disk finishes in
            // the background after this returns.
            AppPreferences.sharedPreferences?.edit { putString("user_data_consumer", json2) }
        }
    }
}
