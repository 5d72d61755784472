/*
 * Wraps the favorite add, list and delete calls to FavoriteApi, obtained through
 * baseClient.refreshAndFetch, and turns each outcome into a Resource via responseHandler. Every
 * method takes the same path: fetch, map the reply to a domain model, and pass it to fromResponse.
 * On an exception, it asks shouldRetryAfterRefresh whether to call itself again with the same
 * arguments; otherwise fromException converts the exception, tagged with the endpoint path.
 */
package app.cart2

import api.FavoriteApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import app.mapper.FavoriteMapper
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody

class FavoriteRemoteSource(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    suspend fun addFavorite(requestBody: FavoriteRequestBody): Resource {
        try {
            val response = baseClient.refreshAndFetch(FavoriteApi::class.java, false).addFavorite(requestBody)
            // A null reply is not treated as an error here: responseModel stays null and goes to
            // fromResponse as is, which decides how an empty result is reported.
            val responseModel = response?.let { model ->
                FavoriteAddOrRemoveResponse(model.productId, model.message)
            }
            return responseHandler.fromResponse(responseModel)
        } catch (throwable: Exception) {
            // When this returns true, the whole method runs again from the start with unchanged
            // arguments, so refreshAndFetch is called again before the request is repeated.
            if (responseHandler.shouldRetryAfterRefresh(throwable, baseClient)) {
                return addFavorite(requestBody)
            }
            return responseHandler.fromException(throwable, "v7/Favorite/Add")
        }
    }

    suspend fun getFavorites(pageIndex: Int, pageSize: Int): Resource {
        try {
            val response =
                baseClient.refreshAndFetch(FavoriteApi::class.java, false).getFavorites(pageIndex, pageSize)
            // Unlike add and delete, the reply is read without a null check, and its message is
            // passed through alongside the mapped result.
            return responseHandler.fromResponse(
                FavoriteMapper.toFavoriteResponse(response), message = response.message
            )
        } catch (throwable: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(throwable, baseClient)) {
                return getFavorites(pageIndex, pageSize)
            }
            return responseHandler.fromException(
                throwable,
                "v7/Favorite/GetFavorites"
            )
        }
    }

    suspend fun deleteFavorite(requestBody: FavoriteRequestBody): Resource {
        try {
            val response =
                baseClient.refreshAndFetch(FavoriteApi::class.java, false).deleteFavorite(requestBody)

            val responseModel = response?.let { model ->
                FavoriteAddOrRemoveResponse(model.productId, model.message)
            }
            return responseHandler.fromResponse(responseModel)
        } catch (throwable: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(throwable, baseClient)) {
                return deleteFavorite(requestBody)
            }
            return responseHandler.fromException(throwable, "v7/Favorite/Delete")
        }
    }
}
