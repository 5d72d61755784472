package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor

/**
 * The review service of the graph (ServiceFactory index 22). It is built like the other services
 * from the response handler and the authorising client; no screen calls it yet.
 */
class ReviewApi(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
)
