/*
 * setUp stores an access token that expired 60 s ago and the refresh token refresh-1, so every
 * call must first go through a refresh. answer installs a dispatcher that serves by path: the
 * token endpoint with the status under test, the user profile and the Stripe settings. Each test
 * then calls getStripeSettings and checks the result, the requests that reached the server and the
 * tokens left in preferences. On success the order is refresh, then GetUser, then the call itself.
 */
package data

import android.app.Application
import app.cart2.StripeSettingsApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenInterceptorTest {
    private lateinit var server: MockWebServer
    /**
     * Valid for an hour; the same string is served by the token endpoint and then expected in the
     * call's header and in preferences.
     */
    private val fresh = TestBackend.token(3600)

    @Before
    fun setUp() {
        server = TestBackend.start()
        val prefs = AppPreferences.preferences!!
        // Expired on purpose, so the interceptor cannot send it and must refresh first.
        prefs.edit().putString("pref_access_token_consumer", TestBackend.token(-60))
            .putString("pref_refresh_token_consumer", "refresh-1").commit()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun answer(tokenStatus: Int) {
        // A dispatcher answers by path rather than from a queue, so each request gets its response
        // whatever the order; unknown paths get 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/connect/token" ->
                    if (tokenStatus == 200) MockResponse().setBody("""{"access_token":"$fresh","refresh_token":"refresh-2"}""")
                    else MockResponse().setResponseCode(tokenStatus).setBody("""{"error":"invalid_grant"}""")
                "/v7/consumer/GetUser" -> MockResponse().setBody("""{"id":7,"email":"anna@example.com","firstName":"Anna"}""")
                "/v7/Settings/GetStripeSettings" -> MockResponse().setBody("""{"key":"pk_test_1","message":"success"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        answer(200)

        val result = runBlocking { StripeSettingsApi(ApiResults, TokenInterceptor()).getStripeSettings() }

        assertEquals(Status.SUCCESS, result.status)
        assertEquals("pk_test_1", (result.data as StripeSettings).key)
        // takeRequest gives requests in arrival order, so these reads fix the order: refresh,
        // GetUser, then the API call.
        val refresh = server.takeRequest()
        assertEquals("/connect/token", refresh.path)
        val form = refresh.body.readUtf8()
        // The form body is passed as the assertion message, so a failure shows what was sent.
        assertTrue(form, form.contains("grant_type=refresh_token") && form.contains("refresh_token=refresh-1"))
        assertEquals("/v7/consumer/GetUser", server.takeRequest().path)
        val call = server.takeRequest()
        assertEquals("/v7/Settings/GetStripeSettings", call.path)
        assertEquals("Bearer  $fresh", call.getHeader("Authorization"))
        val prefs = AppPreferences.preferences!!
        assertEquals(fresh, prefs.getString("pref_access_token_consumer", null))
        assertEquals("refresh-2", prefs.getString("pref_refresh_token_consumer", null))
        // The GetUser answer is stored as the user's data after the refresh.
        assertTrue(prefs.getString("user_data_consumer", null)!!.contains("anna@example.com"))
    }

    @Test
    fun refreshAnswered401ClearsTheSessionAndFailsTheCall() {
        answer(401)

        val result = runBlocking { StripeSettingsApi(ApiResults, TokenInterceptor()).getStripeSettings() }

        assertEquals(Status.ERROR, result.status)
        assertEquals(401, result.code)
        assertEquals("v7/Settings/GetStripeSettings", result.source)
        // Only the refresh reached the server; the Stripe call was never sent.
        assertEquals(1, server.requestCount)
        val prefs = AppPreferences.preferences!!
        // A 401 from the token endpoint removes both tokens.
        assertNull(prefs.getString("pref_access_token_consumer", null))
        assertNull(prefs.getString("pref_refresh_token_consumer", null))
    }

    @Test
    fun refreshAnswered500FailsTheCallInsteadOfSendingTheExpiredToken() {
        answer(500)

        val result = runBlocking { StripeSettingsApi(ApiResults, TokenInterceptor()).getStripeSettings() }

        assertEquals(Status.ERROR, result.status)
        assertEquals(500, result.code)
        assertEquals(1, server.requestCount)
        // A 500 leaves refresh-1 stored, unlike the 401 case, which clears it.
        assertEquals("refresh-1", AppPreferences.preferences!!.getString("pref_refresh_token_consumer", null))
    }
}
