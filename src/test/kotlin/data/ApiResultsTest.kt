/*
 * Each test queues one canned response on the HTTPS MockWebServer and calls the version check
 * through ForceUpdateService, ApiResults and a new TokenInterceptor. It then reads how the
 * result's status, code, message, source, url and data were filled. setUp starts TestBackend,
 * which points the app's hosts at that server, and tearDown shuts the server down.
 */
package data

import android.app.Application
import app.cart2.ForceUpdateService
import app.net.ApiResults
import app.net.TokenInterceptor
import eu.garlatra.customer.domain.models.ForceUpdate
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiResultsTest {
    /**
     * A new server is started for each test, so queued responses and recorded requests never carry
     * over.
     */
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestBackend.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * runBlocking waits for the suspend call, so each assertion sees the finished result.
     */
    private fun fetch() = runBlocking {
        ForceUpdateService(ApiResults, TokenInterceptor()).fetchForceUpdate("client", "device", "2.42.0")
    }

    @Test
    fun httpErrorBecomesTheEndpointsErrorWithTheServersText() {
        // The body carries both error and error_description; the test expects the message to come
        // from error_description.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"bad_request","error_description":"Unknown app version."}"""))

        val result = fetch()

        assertEquals(Status.ERROR, result.status)
        assertEquals(400, result.code)
        assertEquals("Unknown app version.", result.message)
        // source holds the endpoint path without its leading slash, while url holds the full
        // address.
        assertEquals("v7/settings/GetSystemVersion", result.source)
        assertTrue(result.url!!.contains("/v7/settings/GetSystemVersion"))
        // The version check is sent without a bearer token.
        assertEquals(null, server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun htmlErrorBodyKeepsTheDefaultMessage() {
        // The body is HTML rather than JSON, so no server text can be read and the default message
        // stays.
        server.enqueue(MockResponse().setResponseCode(502).setBody("<html><body>Bad gateway</body></html>"))

        val result = fetch()

        assertEquals(Status.ERROR, result.status)
        assertEquals(502, result.code)
        assertEquals(ApiResults.DEFAULT_MESSAGE, result.message)
    }

    @Test
    fun answerBecomesSuccess() {
        // The status code is not set, so MockResponse answers 200.
        server.enqueue(MockResponse().setBody("""{"forceUpdate":true,"suggestUpdate":false,"text":"Please update.","message":"success"}"""))

        val result = fetch()

        assertEquals(Status.SUCCESS, result.status)
        // data is not typed, so each read casts it to ForceUpdate.
        assertEquals(true, (result.data as ForceUpdate).forceUpdate)
        assertEquals("Please update.", (result.data as ForceUpdate).text)
    }
}
