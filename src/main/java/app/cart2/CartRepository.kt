/*
 * Wraps cart and special-request calls in Resource results for callers. Each network method asks
 * baseClient.refreshAndFetch for a SpecialRequestApi, calls one endpoint, maps the reply and hands
 * it to ApiResults.fromResponse. Any exception goes to ApiResults.shouldRetryAfterRefresh, which
 * picks between calling the same method again and ApiResults.fromException with an endpoint path.
 * The cached count reads shared preferences instead of the network.
 */
package app.cart2

import app.mapper.toCart
import api.SpecialRequestApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import java.io.PrintWriter
import java.io.StringWriter

class CartRepository(
    val responseHandler: ApiResults,
    val baseClient: TokenInterceptor) {

    /**
     * Copies the reply's message, success and forceUpdate into a Response; a null reply becomes
     * fromResponse(null, null).
     */
    suspend fun addEditSpecialRequest(addSpecialRequestBody: AddSpecialRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(SpecialRequestApi::class.java,false)
            val result = api.addEditSpecialRequest(addSpecialRequestBody)
            ApiResults.fromResponse(result?.run { Response(message, success, forceUpdate )}, null)
        } catch (e: Exception) {
            // A retry sends the same body again from the start and fetches a fresh api instance;
            // otherwise the error becomes a Resource tagged with the endpoint path.
            if(ApiResults.shouldRetryAfterRefresh(e, baseClient))
                addEditSpecialRequest(addSpecialRequestBody)
            else ApiResults.fromException(e, "v7/ShoppingCart/AddEditSpecailRequest")
        }
    }

    suspend fun getCartItems(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(SpecialRequestApi::class.java,false)
            val result = api.getCartItems()
            // A non-null reply is mapped with toCart before wrapping; a null reply still yields a
            // Resource instead of an exception.
            result?.let {
                ApiResults.fromResponse(it.toCart(), null)
            } ?: ApiResults.fromResponse(null, null)
        } catch (e: Exception) {
            var t = StringWriter()
            e.printStackTrace(PrintWriter(t))
            var stacktrace = t.toString().trim()
            if(ApiResults.shouldRetryAfterRefresh(e, baseClient))
                getCartItems()
            else ApiResults.fromException(e, "v7/shoppingcart/GetCartItems")
        }
    }

    /**
     * Reads the count stored as text under tag_user_cart_items_count, defaulting to "0", so "3"
     * gives 3. A null preferences object or non-numeric text throws and lands in the catch block,
     * whose error carries no endpoint path.
     */
    suspend fun getCachedCartItemsCount(): Resource {
        return try {
            val result = AppPreferences.sharedPreferences?.getString("tag_user_cart_items_count", "0")
            ApiResults.fromResponse(result!!.toInt(), null)
        } catch (e: Exception) {
            if(ApiResults.shouldRetryAfterRefresh(e, baseClient))
                getCachedCartItemsCount()
            else ApiResults.fromException(e, null)
        }
    }


    suspend fun getCartItemsCount(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(SpecialRequestApi::class.java,false)
            val result = api.getCartItemsCount()
            // Only cartItemsCount is passed on, so a null reply gives a null count.
            ApiResults.fromResponse(result?.run { cartItemsCount}, null)
        } catch (e: Exception) {
            if(ApiResults.shouldRetryAfterRefresh(e, baseClient))
                getCartItemsCount()
            else ApiResults.fromException(e, "v7/shoppingcart/GetCartItemsCount")
        }
    }

    suspend fun removeSpecialRequest(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(SpecialRequestApi::class.java,false)
            val result = api.removeSpecialRequest()
            // Uses the same Response mapping as addEditSpecialRequest but sends no body.
            ApiResults.fromResponse(result?.run { Response(message, success, forceUpdate )}, null)
        } catch (e: Exception) {
            if(ApiResults.shouldRetryAfterRefresh(e, baseClient))
                removeSpecialRequest()
            else ApiResults.fromException(e, "v7/ShoppingCart/RemoveSpecailRequest")
        }
    }

}
