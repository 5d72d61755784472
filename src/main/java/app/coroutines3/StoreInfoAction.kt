/*
 * Fetches previously bought products for a store id and optional extra info from the use case's
 * repository, then delivers the result to the observer through DeliverResultAction in
 * ContextHolder's context.
 */
package app.coroutines3

import app.holder.CartUseCase
import app.cart2.StoreRepository
import app.coroutines2.ContextHolder
import app.store.ui.StoreDataObserver
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.withContext

internal class StoreInfoAction(
    private val service: CartUseCase,
    private val id: Int,
    private val info: StoreAditionalInfo?,
    private val handler: StoreDataObserver
) {
    suspend fun invoke() {
        val repository = service.delegate as StoreRepository
        val result = repository.getPreviouslyBoughtProducts(id, info)
        withContext(ContextHolder.context) {
            DeliverResultAction(handler, result).invoke()
        }
    }
}
