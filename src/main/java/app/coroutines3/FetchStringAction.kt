/*
 * Loads the user's basket for a key from the listener's gift-card repository, then gives the
 * result to the basket setter through invokeCallbackWithResultAlt inside ContextHolder's context.
 */
package app.coroutines3

import app.backpress.BasketResultSetter
import app.cart2.GiftCardRepository
import app.coroutines2.ContextHolder
import app.di.DelegatingListener
import kotlinx.coroutines.withContext

internal class FetchStringAction(
    private val service: DelegatingListener,
    private val key: String,
    private val callback: BasketResultSetter
) {
    suspend fun invoke() {
        val repository = service.target as GiftCardRepository
        val result = repository.getUserBasket(key)
        withContext(ContextHolder.context) {
            invokeCallbackWithResultAlt(callback, result)
        }
    }
}
