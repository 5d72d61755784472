/*
 * Wraps identity and consumer endpoints as suspend calls that each return a Resource. Every method
 * asks baseClient.refreshAndFetch for an API instance, calls one endpoint, reshapes the reply into
 * a domain model and hands it to responseHandler.fromResponse. Failures go through one of two
 * paths. Some methods ask responseHandler.shouldRetryAfterRefresh and call themselves again when
 * it returns true. Others map the exception straight away with fromException and an endpoint
 * label. The service keeps no state of its own; responseHandler and baseClient are shared by every
 * call.
 */
package app.cart2

import api.ConsumerApi
import api.IdentityApi
import app.mapper.toUser
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.Tokens
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import retrofit2.HttpException

/**
 * Both collaborators are public vals. The shouldRetryAfterRefresh calls below receive baseClient
 * itself, so the retry decision can see the same interceptor that produced the failing API
 * instance.
 */
class IdentityService(
    val responseHandler: ApiResults,
    val baseClient: TokenInterceptor
) {

    /**
     * Calls the change-password endpoint and reduces the reply to a plain Response of message,
     * success and forceUpdate.
     */
    suspend fun changePassword(requestBody: PasswordRequestBody): Resource {
        return try {
            // Passes false as the second argument, as do deleteToken and getUser; every other
            // method here passes true.
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, false)
            val result = api.changePassword(requestBody)
            // A null reply turns into a null payload through the safe call, and fromResponse
            // decides how to report that.
            responseHandler.fromResponse(
                result?.let { Response(it.message, it.success, it.forceUpdate) }
            )
        } catch (e: Exception) {
            // When shouldRetryAfterRefresh returns true, the whole method runs again with the same
            // request body, including a new refreshAndFetch. The recursion continues until a call
            // succeeds or the check returns false.
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                changePassword(requestBody)
            } else {
                // The string is only a label for fromException; the request itself goes through
                // the IdentityApi method.
                responseHandler.fromException(e, "v7/identity/changepassword")
            }
        }
    }

    /**
     * Reduces the reply to GoogleAccountCheck, carrying the message and the isRegisterdUser flag
     * under the field name the reply uses.
     */
    suspend fun checkGoogleAccount(requestBody: SocialGoogleRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.checkGoogleAccount(requestBody)
            // Only message and isRegisterdUser are kept; anything else in the reply is dropped
            // before fromResponse sees it.
            responseHandler.fromResponse(
                result?.let { GoogleAccountCheck(it.message, it.isRegisterdUser) }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                checkGoogleAccount(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/CheckGoogleAccount")
            }
        }
    }

    /**
     * Unlike the methods around it, hands the raw endpoint reply to fromResponse without mapping
     * it to a domain model.
     */
    suspend fun checkPassword(requestBody: CheckPasswordRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.checkPassword(requestBody)
            // The payload type therefore matches whatever IdentityApi.checkPassword declares.
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                checkPassword(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/CheckPassword")
            }
        }
    }

    /**
     * Sends a SignInRequestBody to the clear-token endpoint and reduces the reply to a Response,
     * with the same retry path as changePassword.
     */
    suspend fun clearToken(requestBody: SignInRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.clearToken(requestBody)
            responseHandler.fromResponse(
                result?.let { Response(it.message, it.success, it.forceUpdate) }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                clearToken(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/ClearToken")
            }
        }
    }

    /**
     * Calls api.deleteAccount. The fromException label for this path is "v7/identity/Delete".
     */
    suspend fun deleteToken(): Resource {
        return try {
            // Uses the false variant of refreshAndFetch, like changePassword.
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, false)
            val result = api.deleteAccount()
            responseHandler.fromResponse(
                result?.let { Response(it.message, it.success, it.forceUpdate) }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                deleteToken()
            } else {
                responseHandler.fromException(e, "v7/identity/Delete")
            }
        }
    }

    /**
     * Reuses SignInRequestBody for the forgot-password request and passes the raw reply through.
     * Its error label is "ForgotPassword2".
     */
    suspend fun forgotPassword(requestBody: SignInRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.forgotPassword(requestBody)
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                forgotPassword(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/ForgotPassword2")
            }
        }
    }

    /**
     * Maps each entry of socialSource to a MediaSource of ID and name. If the reply or its list is
     * null, the payload is null rather than an empty list.
     */
    suspend fun getSocialSources(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.getSocialSources()
            responseHandler.fromResponse(
                result?.socialSource?.map { MediaSource(it.ID, it.name) }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getSocialSources()
            } else {
                responseHandler.fromException(e, "v7/identity/GetSocialSources")
            }
        }
    }

    /**
     * Exchanges the five form values for tokens. This path has no refresh-and-retry branch: any
     * failure is mapped once under "connect/token".
     */
    suspend fun getTokens(
        grantType: String,
        username: String,
        password: String,
        resource: String,
        scope: String
    ): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.loginWithPassword(
                grantType,
                username,
                password,
                resource,
                scope
            )
            // result is dereferenced without a safe call, so a null reply raises inside the try
            // and ends up in fromException. Only the access and refresh tokens and the message are
            // kept.
            responseHandler.fromResponse(
                AuthResponse(
                    Tokens(
                        result.access_token,
                        result.refresh_token,
                    ),
                    message = result.message
                )
            )
        } catch (e: Exception) {
            // The same label is used by requestTokensByCode, so both token calls report under one
            // endpoint name.
            responseHandler.fromException(e, "connect/token")
        }
    }

    /**
     * Reads the current user from ConsumerApi rather than IdentityApi and converts the reply with
     * toUser.
     */
    suspend fun getUser(): Resource {
        return try {
            // Uses the false variant of refreshAndFetch.
            val api = baseClient.refreshAndFetch(ConsumerApi::class.java, false)
            val result = api.getUser()
            responseHandler.fromResponse(
                result?.toUser()
            )
        } catch (e: Exception) {
            // Here a retry-eligible failure does not call the endpoint again. Instead it
            // deserializes the JSON stored under "user_data_consumer". If AppPreferences.instance
            // is null or the key is absent, getString yields null, Gson.fromJson returns null, and
            // fromResponse receives a null payload.
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // Falls back to the user cached in preferences
                responseHandler.fromResponse(
                    Gson().fromJson(
                        AppPreferences.instance?.getString("user_data_consumer", null),
                        User::class.java
                    )
                )
            } else {
                // Exceptions that shouldRetryAfterRefresh rejects are reported with the consumer
                // endpoint label.
                responseHandler.fromException(e, "v7/consumer/GetUser")
            }
        }
    }

    /**
     * Sign-out is never retried; any exception is mapped once, so a failed sign-out does not
     * trigger a second request.
     */
    suspend fun signOut(refreshRequestBody: SignOutRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.signOut(refreshRequestBody)
            responseHandler.fromResponse(
                result?.let { Response(it.message, it.success, it.forceUpdate) }
            )
        } catch (e: Exception) {
            // Label used by fromException for sign-out failures.
            responseHandler.fromException(e, "v7/identity/signout")
        }
    }

    /**
     * Requests new tokens from a refresh token and client credentials. It keeps only the access
     * token, refresh token and message, as getTokens does.
     */
    suspend fun requestTokensByCode(
        grantType: String,
        clientId: String,
        clientSecret: String,
        refreshToken: String
    ): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.refreshToken(
                grantType,
                clientId,
                clientSecret,
                refreshToken
            )
            responseHandler.fromResponse(
                AuthResponse(
                    Tokens(
                        result.access_token,
                        result.refresh_token,
                    ),
                    message = result.message
                )
            )
        } catch (e: Exception) {
            // The when checks only HttpException. A 401 returns early, while any other status
            // code, and any other exception type, falls through to fromException below.
            when (e) {
                is HttpException -> {
                    // For example, an HttpException with code 401 and the error body
                    // {"error":"invalid_grant"} yields Resource(ERROR, code = 401, message = that
                    // body text). A missing response or body gives an empty message. Reading the
                    // body with string() consumes it.
                    if (e.code() == 401) {
                        return Resource(
                            Status.ERROR,
                            code = 401,
                            message = e.response()?.errorBody()?.string() ?: ""
                        )
                    }
                }
            }
            // Reached for every failure except the 401 case above.
            responseHandler.fromException(e, "connect/token")
        }
    }

    /**
     * Registers a guest. The reply's user is optional, so a missing user produces an AuthResponse
     * with null tokens while keeping the refer, zip and general messages.
     */
    suspend fun registerAsGuest(requestBody: RegisterAsGuestRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.registerAsGuest(requestBody)
            responseHandler.fromResponse(
                result?.let {
                    // This Tokens uses the four-argument form, adding emailConfirmed and the
                    // user-level message to the two tokens.
                    AuthResponse(
                        it.user?.let { user ->
                            Tokens(
                                user.access_token,
                                user.refresh_token,
                                user.emailConfirmed,
                                user.message
                            )
                        },
                        referMessage = it.referMessage,
                        zipMessage = it.zipMessage,
                        message = it.message
                    )
                }
            )
        } catch (e: Exception) {
            // Retries the whole guest registration with the same body when shouldRetryAfterRefresh
            // allows it.
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                registerAsGuest(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/RegisterAsGuest")
            }
        }
    }

    /**
     * Passes the raw reply through and has no retry branch.
     */
    suspend fun resendVerificationCode(requestBody: ResendVerificationCodeRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.resendVerificationCode(requestBody)
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            responseHandler.fromException(e, "v7/identity/ResendVerificationCode")
        }
    }

    /**
     * Passes the raw reply through and maps any failure once, without retrying.
     */
    suspend fun resetPassword(requestBody: ResetPasswordRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.resetPassword(requestBody)
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            responseHandler.fromException(e, "v7/identity/ResetPassword")
        }
    }

    /**
     * Unlike register and registerAsGuest, it reads it.user without a safe call. A reply with no
     * user throws inside the try and goes through the catch and its retry check.
     */
    suspend fun loginWithFacebook(requestBody: SocialFacebookRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.loginWithFacebook(requestBody)
            responseHandler.fromResponse(
                result?.let {
                    // Keeps firstLogIn and referMessage alongside the tokens; zipMessage is not
                    // carried here.
                    AuthResponse(
                        Tokens(
                            it.user.access_token,
                            it.user.refresh_token,
                            it.user.emailConfirmed,
                            it.user.message
                        ),
                        referMessage = it.referMessage,
                        firstLogIn = it.firstLogIn,
                        message = it.message
                    )
                }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                loginWithFacebook(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/loginfb")
            }
        }
    }

    /**
     * Mirrors loginWithFacebook for the Google ID endpoint, with the same AuthResponse shape and
     * retry behaviour.
     */
    suspend fun loginWithGoogle(requestBody: SocialGoogleRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.loginWithGoogleId(requestBody)
            responseHandler.fromResponse(
                result?.let {
                    AuthResponse(
                        Tokens(
                            it.user.access_token,
                            it.user.refresh_token,
                            it.user.emailConfirmed,
                            it.user.message
                        ),
                        referMessage = it.referMessage,
                        firstLogIn = it.firstLogIn,
                        message = it.message
                    )
                }
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                loginWithGoogle(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/LoginWithGoogleID")
            }
        }
    }

    /**
     * Full sign-up, with the same optional-user handling as registerAsGuest.
     */
    suspend fun register(requestBody: SignUpRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.register(requestBody)
            // This is the only call here that also passes message = result?.message to
            // fromResponse. The reply's message is therefore available both inside the
            // AuthResponse and as a separate argument, even when the payload is null.
            responseHandler.fromResponse(
                result?.let {
                    AuthResponse(
                        it.user?.let { user ->
                            Tokens(
                                user.access_token,
                                user.refresh_token,
                                user.emailConfirmed,
                                user.message
                            )
                        },
                        referMessage = it.referMessage,
                        zipMessage = it.zipMessage,
                        message = it.message
                    )
                },
                message = result?.message
            )
        } catch (e: Exception) {
            return if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                register(requestBody)
            } else {
                responseHandler.fromException(e, "v7/identity/Register")
            }
        }
    }

    /**
     * Email/password sign-up passes the raw reply through and has no retry branch. Its error label
     * is "Register2".
     */
    suspend fun registerWithEmail(requestBody: QuanomexSignUpEmailPasswordRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.signUpWithEmail(requestBody)
            responseHandler.fromResponse(result)
        } catch (e: Exception) {
            responseHandler.fromException(e, "v7/identity/Register2")
        }
    }

    /**
     * Turns a successful verification reply directly into tokens, keeping only the access token,
     * refresh token and message.
     */
    suspend fun verifyEmail(requestBody: QuanomexVerifyEmailRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(IdentityApi::class.java, true)
            val result = api.verifyEmail(requestBody)
            responseHandler.fromResponse(
                result?.let {
                    // Uses the two-argument Tokens, so emailConfirmed and the user-level message
                    // are not set here.
                    AuthResponse(
                        Tokens(
                            it.access_token,
                            it.refresh_token
                        ),
                        message = it.message
                    )
                }
            )
        } catch (e: Exception) {
            responseHandler.fromException(e, "v7/identity/Verification")
        }
    }


}
