/*
 * Turns the outcomes of network calls into Resource values that carry a status, a numeric code and
 * a message. fromResponse handles returned payloads and passes failures on to errorResult, while
 * fromException maps thrown errors to codes: 440 for a server or caller message, 600 for the
 * default text, 601 for a timeout and 12007 for a missing connection. shouldRetryAfterRefresh
 * works with TokenInterceptor: it compares the token that the interceptor last sent with the
 * stored one to decide how to react to a 401 error.
 */
package app.net

import Uh.RefreshMutexes
import eu.garlatra.customer.data.entities.DataErrorEntity
import eu.garlatra.customer.data.entities.ErrorBodyEntity
import eu.garlatra.customer.data.net.exceptions.CustomException
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import app.resource.Resource
import app.prefs.AppPreferences
import com.google.gson.Gson
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import retrofit2.HttpException

object ApiResults {
    val lock = RefreshMutexes.create(1)

    /**
     * This is the fallback text. errorResult and fromException use it whenever no readable message
     * is available, and it is always paired with code 600 except in the HTTP branch of
     * fromException.
     */
    const val DEFAULT_MESSAGE = "Sorry, there was a small problem, please try again."

    /**
     * This method will convert the given result to Resource class.
     * @param result The result that need to be converted.
     * @param message The message to be set on the results that has no message defined.
     * @return The generated Resource object.
     */
    fun fromResponse(result: Any?, message: String? = null): Resource {
        if (result != null) {
            if (result is Response) {
                // A Response counts as successful if its success flag is true or its message
                // matches "success" in any letter case. For example, success=false with message
                // "Success" still yields SUCCESS with code 200.
                val success = if (result.success == true) true else
                    "success" == result.message?.lowercase(Locale.getDefault())
                if (success) {
                    return Resource(
                        Status.SUCCESS,
                        code = 200,
                        data = result
                    )
                } else {
                    return errorResult(result, null)
                }
            } else {
                // A result that is not a Response has no success flag, so the caller's message
                // decides the outcome. A null message or "success" gives SUCCESS with code 200,
                // and any other text, such as "oops", gives ERROR with code 440 and that text.
                return if (message == null || message == "success")
                    Resource(
                        Status.SUCCESS,
                        code = 200,
                        data = result
                    )
                else
                    Resource(
                        Status.ERROR,
                        code = 440,
                        message = message
                    )
            }
        } else {
            // With no result at all, the caller's message becomes the error text if one is given.
            return errorResult(null, message)
        }
    }

    /**
     * Builds an ERROR Resource. A readable message, taken from the caller when result is null or
     * from the Response otherwise, gets code 440. A null message or an empty caller message falls
     * back to code 600 with DEFAULT_MESSAGE.
     */
    fun errorResult(result: Any?, message: String?): Resource {
        val errorMessage: String
        val statusCode: Int
        if (result == null) {
            if (message == null || message.isEmpty()) {
                statusCode = 600
                errorMessage = DEFAULT_MESSAGE
            } else {
                statusCode = 440
                errorMessage = message
            }
        } else if (result is Response) {
            if (result.message != null) {
                statusCode = 440
                errorMessage = result.message!!
            } else {
                statusCode = 600
                errorMessage = DEFAULT_MESSAGE
            }
        } else {
            // Any result that is not a Response is reported with the default text.
            statusCode = 600
            errorMessage = DEFAULT_MESSAGE
        }

        return Resource(
            Status.ERROR,
            code = statusCode,
            message = errorMessage
        )
    }

    /**
     * Returns true only for an HttpException with code 401 while a refresh token is stored, so the
     * caller can refresh and repeat the request. Every other exception returns false.
     */
    fun shouldRetryAfterRefresh(
        ex: Exception,
        baseClient: TokenInterceptor
    ): Boolean {
        if (ex is HttpException) {
            val refreshToken =
                AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
            if (ex.code() == 401 && refreshToken != null) {
                val currentAccessToken =
                    AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
                // The stored access token is overwritten only if it is still the one the last
                // intercepted request sent. A token that another caller has already renewed is
                // left in place.
                if(baseClient.lastAccessToken.equals(currentAccessToken)){
                    val accessTokenEditor = AppPreferences.sharedPreferences?.edit()
                    accessTokenEditor?.putString("pref_access_token_consumer", " ")
                    accessTokenEditor?.apply()
                }
                return true
            }
        }

        return false
    }

    fun fromException(
        exception: Exception,
        message: String?
    ): Resource {
        // These starting values are the timeout result. A SocketTimeoutException keeps code 601
        // and this text.
        var errorText = "Timeout"
        var statusCode = 601
        var showMessage: Boolean? = null
        val errorMessage = DEFAULT_MESSAGE
        var path: String? = null
        if (exception is HttpException) {
            val response = exception.response()
            // For HTTP errors the HTTP status itself becomes the Resource code.
            statusCode = exception.code()
            if (statusCode != 601) {
                errorText = errorMessage

                // OkHttp lets a response body be read only once, so the text is kept in a variable
                // here and then reused.
                val errorBody: String? = response?.errorBody()?.string()
                // HTML bodies leave errorText as DEFAULT_MESSAGE. Any other body is shown as it is
                // if it fails to parse as JSON.
                if (errorBody != null && !errorBody.contains("<html>")) {
                    errorText = errorBody
                    try {
                        val error = Gson().fromJson(
                            errorBody,
                            ErrorBodyEntity::class.java
                        )
                        // The first non-null field wins. For example, a body
                        // {"error":"invalid_grant"} with no error_description gives
                        // "invalid_grant".
                        errorText = error?.error_description ?:
                                error?.error ?:
                                error?.message ?:
                                errorMessage
                    } catch (ignore: Exception) {
                        // ignore
                    }

                }
            }
            // The request URL is recorded only for HTTP errors. The other branches leave path
            // null.
            path = response?.raw()?.request?.url.toString()
        } else if (exception is UnknownHostException
            || exception is ConnectException
        ) {
            errorText = "No internet connection"
            statusCode = 12007
        } else if (exception is SocketTimeoutException) {
            errorText = "Timeout"
        } else {
            // Only a CustomException has its message parsed back into a DataErrorEntity, which
            // supplies the code, the text and the showMessage flag. Any other exception gives 600
            // with the default text.
            val dataErrorEntity =
                if (exception is CustomException) DataErrorEntity().getDataErrorFromString(exception.message) else null
            if (dataErrorEntity != null) {
                statusCode = dataErrorEntity.statusCode!!
                errorText = dataErrorEntity.message.toString()
                showMessage = dataErrorEntity.showMessage
            } else {
                statusCode = 600
                errorText = errorMessage
            }
        }
        return Resource(
            Status.ERROR,
            code = statusCode,
            message = errorText,
            url = path,
            showMessage = showMessage,
            source = message
        )
    }
}
