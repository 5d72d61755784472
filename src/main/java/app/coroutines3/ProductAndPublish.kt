/*
 * Requests popular products for the body from the holder's repository, then delivers the Resource
 * to the callback via DeliverLiveResult on the main dispatcher.
 */
package app.coroutines3

import app.cart2.ShopRepository
import app.holder.ProductUseCase
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductAndPublish(
    private val holder: ProductUseCase,
    private val body: ProductRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend fun run() {
        // Fails with ClassCastException unless dataSource is a ShopRepository.
        val result = (holder.dataSource as ShopRepository).getPopularProducts(body)
        withContext(Dispatchers.Main) {
            DeliverLiveResult(callback, result).run()
        }
    }
}
