/*
 * Groups the result helper and the token interceptor so request classes can share them.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor

class ApiContext(
    val responseHandler: ApiResults,
    val baseClient: TokenInterceptor,
)
