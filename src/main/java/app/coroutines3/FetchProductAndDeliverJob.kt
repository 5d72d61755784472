/*
 * Sends body to ShopRepository.addToCart through productHolder.repository. It then switches to
 * ContextHolder.instance and lets CompletionDispatch deliver the response to onResult.
 */
package app.coroutines3

import app.cart2.ShopRepository
import app.coroutines2.ContextHolder
import app.holder.ProductUseCase
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.withContext

internal class FetchProductAndDeliverJob(
    private val productHolder: ProductUseCase,
    private val body: ProductRequestBody,
    private val onResult: (Resource) -> Unit
) {

    suspend fun run() {
        // A repository that is not a ShopRepository makes this cast throw ClassCastException
        // before any request is sent.
        val request = (productHolder.repository as ShopRepository).addToCart(body)

        withContext(ContextHolder.instance) {
            CompletionDispatch(onResult, request).execute()
        }
    }
}
