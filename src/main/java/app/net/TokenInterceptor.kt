/*
 * Acts as an OkHttp interceptor that adds JSON and bearer-token headers to each request, and owns
 * the Retrofit client that sends those requests. refreshAndFetch renews an expired access token
 * before it returns a Retrofit service, using one shared permit so that only one caller refreshes
 * at a time. The new tokens and the fetched user are written to AppPreferences, and every later
 * request reads the token from there. intercept records the token it sent in lastAccessToken,
 * which ApiResults.shouldRetryAfterRefresh compares against the stored token.
 */
package app.net

import api.ConsumerApi
import api.IdentityApi
import app.di.RetrofitBuilder
import app.di.RetrofitClient
import util.MapUtils
import com.google.gson.Gson
import eu.garlatra.customer.data.entities.DataErrorEntity
import eu.garlatra.customer.data.net.exceptions.CustomException
import eu.garlatra.customer.domain.models.Tokens
import app.util.ViewUtils
import Rj.GsonConverter
import app.prefs.AppPreferences
import Uh.RefreshMutexes
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import app.mapper.toUser

class TokenInterceptor : Interceptor {
    /**
     * This is written on every intercepted request, so it reflects the most recent request sent
     * through this instance.
     */
    var lastAccessToken: String? = null
    val retrofit: RetrofitClient

    companion object {
        /**
         * This lives in the companion object, so all TokenInterceptor instances share it. It is
         * created with 1, and refreshAndFetch uses it as a single refresh permit through acquire
         * and release.
         */
        val refreshMutex = RefreshMutexes.create(1)

        // Gives the refresh permit back if it is currently held.
        fun awaitRefreshPermit() {
            if (refreshMutex.availablePermits < 1) {
                refreshMutex.release()
            }
        }
    }

    /**
     * Builds the client that this class's own Retrofit instance uses, so every service it creates
     * sends its requests through intercept.
     */
    init {
        val httpClient = OkHttpClient().newBuilder()
        val loggingInterceptor = HttpLoggingInterceptor()
        val retrofitBuilder = RetrofitBuilder()
        retrofitBuilder.baseUrl(("https://" + ViewUtils.apiHost))
        val client: OkHttpClient
        try {
            httpClient.connectTimeout(30, TimeUnit.SECONDS)
            httpClient.readTimeout(60, TimeUnit.SECONDS)
            httpClient.writeTimeout(8, TimeUnit.MINUTES)
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            loggingInterceptor.redactHeader("Authorization")
            httpClient.addInterceptor(loggingInterceptor)
            // The logging interceptor is added first, so it logs each request before this
            // interceptor adds its headers.
            httpClient.addInterceptor(this)
            client = httpClient.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        Objects.requireNonNull(client, "client == null")
        retrofitBuilder.callFactory = client

        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverter(gson))
        retrofit = retrofitBuilder.build()
    }

    @Throws(CustomException::class)
    suspend fun <T> refreshAndFetch(clazz: Class<T>, duringLogin: Boolean): T {
        if (!duringLogin) {
            val refreshToken =
                AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
            // Without a stored refresh token the session cannot be renewed, so a 401 error is
            // raised. No permit has been taken at this point, so none is given back.
            if (refreshToken == null) {
                throw CustomException(
                    DataErrorEntity(
                        statusCode = 401
                    )
                )
            }

            val token = AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
            if (!MapUtils.isTokenNotExpired(token)) {
                // Only one caller refreshes the tokens at a time
                refreshMutex.acquire()

                // The token is read again after acquiring the permit. A caller that waited while
                // another caller refreshed then finds a valid token and skips a second refresh.
                val tokenAfterLock =
                    AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
                if (!MapUtils.isTokenNotExpired(tokenAfterLock)) {
                    try {
                        val identityApi = retrofit.create(IdentityApi::class.java)
                        // The refresh request goes through the same client, so intercept also adds
                        // the current access token to it.
                        val tokensEntity = identityApi.refreshToken(
                            ("https://" + ViewUtils.identityHost).toString() + "connect/token",
                            AppPreferences.sharedPreferences?.getString("client_id", null),
                            "refresh_token",
                            AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
                        )
                        val token = Tokens(
                            tokensEntity.access_token,
                            tokensEntity.refresh_token,
                            tokensEntity.emailConfirmed,
                            tokensEntity.message
                        )

                        val accessToken = token.access_token
                        val refreshToken = token.refresh_token

                        val accessTokenEditor = AppPreferences.sharedPreferences?.edit()
                        accessTokenEditor?.putString("pref_access_token_consumer", accessToken)
                        accessTokenEditor?.apply()

                        val refreshTokenEditor = AppPreferences.sharedPreferences?.edit()
                        refreshTokenEditor?.putString("pref_refresh_token_consumer", refreshToken)
                        refreshTokenEditor?.apply()

                        val consumerApi = retrofit.create(ConsumerApi::class.java)
                        // The user is fetched after the new access token is stored, so intercept
                        // attaches the new token to this request. The user JSON is saved only when
                        // mapping gives a user.
                        val userEntity = consumerApi.getUser()
                        val user = userEntity?.toUser()

                        if (user != null) {
                            val gson = Gson()
                            val jsonUser = gson.toJson(user)

                            val editor = AppPreferences.sharedPreferences?.edit()
                            editor?.putString("user_data_consumer", jsonUser)
                            editor?.apply()
                        }
                    } catch (e: Exception) {
                        if (e is HttpException) {
                            // A 401 error on refresh means the stored tokens are no longer
                            // accepted. Both tokens are cleared, so the next refreshAndFetch call
                            // fails early with 401.
                            if (e.code() == 401) {
                                val accessTokenEditor =
                                    AppPreferences.sharedPreferences?.edit()
                                accessTokenEditor?.putString("pref_access_token_consumer", null)
                                accessTokenEditor?.apply()

                                val refreshTokenEditor =
                                    AppPreferences.sharedPreferences?.edit()
                                refreshTokenEditor?.putString("pref_refresh_token_consumer", null)
                                refreshTokenEditor?.apply()
                                awaitRefreshPermit()
                                throw e
                            }
                        }
                        // The permit is given back on every failure path before the exception is
                        // rethrown, so waiting callers are not blocked.
                        awaitRefreshPermit()
                        throw e
                    }
                }

                // This point is reached after a successful refresh, or when the re-check finds a
                // valid token. Either way, the permit taken above is released here.
                awaitRefreshPermit()
            }
        }

        return retrofit.create(clazz)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = chain.request().headers
        // A request marks itself with a "removeAuthorization" header to opt out of the bearer
        // token. The marker header is removed before the request is sent.
        val shouldAddHeader = headers["removeAuthorization"] == null
        val builder = chain.request().newBuilder()
        builder.addHeader("content-type", "application/json")
        builder.addHeader("Accept", "application/json; charset=utf-8")
        if (shouldAddHeader) {
            builder.addHeader(
                "Authorization",
                "Bearer " + " " + AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
            )
        } else {
            builder.removeHeader("removeAuthorization")
        }
        // The token is read here even when no Authorization header was added.
        lastAccessToken =
            AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
        return chain.proceed(builder.build())
    }
}
