/*
 * Reads the cached cart item count from the CartRepository behind the use case and hands the
 * Resource<Int> to callback inside CoroutineLauncher.withContext on ContextHolder.dispatcher.
 */
package app.coroutines3

import app.cart2.CartRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.CartUseCase
import app.resource.Resource

suspend fun makeCoroutine6(repository: CartUseCase, callback: (Resource<Int>) -> Unit) {
    val repo = repository.repository as CartRepository
    val flow = repo.getCachedCartItemsCount()
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        callback.invoke(flow)
    }
}
