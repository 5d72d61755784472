/*
 * Sends a favorite request body to the use case's remote source and delivers the resulting
 * Resource to a callback on the main thread.
 */
package app.coroutines3

import app.cart2.FavoriteRemoteSource
import app.holder.ProductUseCase
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteAddCoroutine(
    private val repository: ProductUseCase,
    private val body: FavoriteRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend operator fun invoke() {
        // Throws ClassCastException unless source is a FavoriteRemoteSource.
        val resource = (repository.source as FavoriteRemoteSource).addFavorite(body)
        withContext(
            Dispatchers.Main
        ) {
            callback(resource)
        }
    }
}
