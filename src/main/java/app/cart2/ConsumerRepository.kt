/*
 * Wraps four consumer endpoints in suspend calls that each return a Resource. Every call gets a
 * ConsumerApi from refreshAndFetch on the TokenInterceptor, invokes one endpoint, maps a non-null
 * body into a domain model and hands it to ApiResults.fromResponse. Any exception is first passed
 * to shouldRetryAfterRefresh. On true, three of the methods run themselves again, while getUser
 * answers from the User JSON stored in shared preferences. On false, fromException builds the
 * Resource with an endpoint path. getUser rewrites that stored JSON after each fetch that yields a
 * user.
 */
package app.cart2

import androidx.core.content.edit
import api.ConsumerApi
import app.mapper.toUser
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserBalance
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody

class ConsumerRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor,
) {

    suspend fun addDateOfBirth(dateOfBirth: DateOfBirthRequestBody): Resource {
        return try {
            val consumerApi = baseClient.refreshAndFetch(ConsumerApi::class.java, false)
            // A null body stays null; otherwise only message, success and forceUpdate are copied
            // into a Response.
            val response = consumerApi.addDateOfBirth(dateOfBirth)
            responseHandler.fromResponse(
                response?.let { Response(it.message, it.success, it.forceUpdate) },
                null
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Recursion restarts from a fresh refreshAndFetch call and continues for as long
                // as each new exception makes shouldRetryAfterRefresh return true.
                this.addDateOfBirth(dateOfBirth)
            } else {
                responseHandler.fromException(e, "v7/consumer/AddDateofBirth")
            }
        }
    }

    suspend fun addUserDevice(deviceRequest: UserDeviceRequestBody): Resource {
        return try {
            val consumerApi = baseClient.refreshAndFetch(ConsumerApi::class.java, false)
            val response = consumerApi.addUserDevice(deviceRequest)
            responseHandler.fromResponse(
                response?.let { Response(it.message, it.success, it.forceUpdate) },
                null
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                this.addUserDevice(deviceRequest)
            } else {
                responseHandler.fromException(e, "v7/consumer/AddUserDevice")
            }
        }
    }

    suspend fun getUserData(): Resource {
        return try {
            val consumerApi = baseClient.refreshAndFetch(ConsumerApi::class.java, false)
            val response = consumerApi.getUserData()
            // Five fields of the body are copied into a UserBalance; a null body passes null to
            // fromResponse.
            responseHandler.fromResponse(
                response?.let { data ->
                    UserBalance(
                        userData = data.userData,
                        currency = data.currency,
                        seeMembership = data.seeMembership,
                        seeReferal = data.seeReferal,
                        referal = data.referal
                    )
                },
                null
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                this.getUserData()
            } else {
                responseHandler.fromException(e, "v7/consumer/GetUserData")
            }
        }
    }

    suspend fun getUser(): Resource {
        return try {
            val consumerApi = baseClient.refreshAndFetch(ConsumerApi::class.java, false)
            val response = consumerApi.getUser()
            // A null response gives a null user, which skips the cache write below and reaches
            // fromResponse as null.
            val user = response?.let { it.toUser() }
            // Cache the user so it can be served when the session has to be refreshed
            if (user != null) {
                val json = Gson().toJson(user)
                // If sharedPreferences is null the write is skipped without error; the edit block
                // applies its change asynchronously by default.
                AppPreferences.sharedPreferences?.edit {
                    putString("user_data_consumer", json)
                }
            }
            responseHandler.fromResponse(user, null)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // No second request is made here: the stored JSON is read back instead. When
                // nothing is stored or sharedPreferences is null, json is null, Gson returns null,
                // and fromResponse receives null as in a fetch with no body.
                val json =
                    AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
                responseHandler.fromResponse(Gson().fromJson(json, User::class.java), null)
            } else {
                responseHandler.fromException(e, "v7/consumer/GetUser")
            }
        }
    }

}
