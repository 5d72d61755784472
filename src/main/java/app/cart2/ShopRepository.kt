/*
 * Each method gets a ProductApi client from TokenInterceptor, calls one endpoint, maps the reply
 * into a domain model and hands it to ApiResults, which builds the returned Resource. Every
 * exception is caught and turned into a Resource by fromException, tagged with an endpoint path.
 * Four methods first ask shouldRetryAfterRefresh and, when it agrees, call themselves again with
 * the same arguments; getProductDetailsJson never retries.
 */
package app.cart2

import api.ProductApi
import app.mapper.ProductDetailsMapper
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import app.mapper.ProductMapper
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource

/**
 * Both dependencies are shared by every method; the interceptor is also passed into the retry
 * check.
 */
class ShopRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun addToCart(body: ProductRequestBody): Resource {
        return try {
            // The reply may be null, in which case no AddCartResponse is built and fromResponse
            // receives null data and a null message.
            val response = baseClient.refreshAndFetch(ProductApi::class.java, false).addToCart(body)

            responseHandler.fromResponse(
                response?.let {
                    // Copies the reply's capitalised fields into the model's lower-case names one
                    // to one.
                    AddCartResponse(
                        count = it.count,
                        quantity = it.Quantity,
                        unitPriceTotal = it.UnitPriceTotal,
                        specialPriceTotal = it.SpecialPriceTotal,
                        message = it.message
                    )
                },
                message = response?.message
            )
        } catch (e: Exception) {
            // Repeat the call when the client can recover from this failure
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // The retry re-enters the whole method, so a second failure goes through this same
                // check again.
                addToCart(body)
            } else {
                // The path string only labels the failure; it is not used to make a request.
                responseHandler.fromException(e, "v7/shoppingcart/AddToCart")
            }
        }
    }


    suspend fun getProductDetails(params: HashMap<String, Any?>): Resource {
        return try {
            val wrapper = baseClient.refreshAndFetch(ProductApi::class.java, false).getProductDetails(params)
            // Mapping runs only when both the wrapper and its productDetails are non-null;
            // otherwise null is passed on.
            val productDetails = wrapper?.productDetails?.let { ProductDetailsMapper.toProductDetails(it) }

            responseHandler.fromResponse(
                productDetails,
                message = wrapper?.message
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getProductDetails(params)
            } else {
                responseHandler.fromException(e, "v7/product/GetProductDetails")
            }
        }
    }


    suspend fun getProductDetailsJson(productId: String): Resource {
        return try {
            // This is the only call here that passes true to refreshAndFetch.
            val json =
                baseClient.refreshAndFetch(ProductApi::class.java, true).getProductRaw(productId)
            responseHandler.fromResponse(
                json.toString(),
                message = null
            )
        } catch (e: Exception) {
            // Any failure goes straight to fromException, using the same label as
            // getProductDetails.
            responseHandler.fromException(e, "v7/product/GetProductDetails")
        }
    }

    suspend fun getPopularProducts(body: ProductRequestBody): Resource {
        return try {
            val wrapper =
                baseClient.refreshAndFetch(ProductApi::class.java, false).getProductRecommendations(body)

            val popularProducts =
                wrapper?.popularProducts?.map { ProductMapper.toProduct(it, false) }

            responseHandler.fromResponse(
                popularProducts,
                message = wrapper?.message
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                getPopularProducts(body)
            } else {
                responseHandler.fromException(e, "v7/Product/GetProductRecommendations")
            }
        }
    }

    suspend fun deleteCartItem(itemId: Int, quantity: Int): Resource {
        return try {
            val response = baseClient.refreshAndFetch(ProductApi::class.java, false)
                .deleteFromCart(itemId, quantity)

            // No separate message is passed here, unlike the other methods; the mapped Response
            // carries it instead.
            responseHandler.fromResponse(
                response?.let {
                    Response(
                        message = it.message,
                        success = it.success,
                        forceUpdate = it.forceUpdate
                    )
                },
                message = null
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                deleteCartItem(itemId,quantity)
            } else {
                responseHandler.fromException(e, "v7/shoppingcart/Delete")
            }
        }
    }

}
