/*
 * Reads the cart item count from the CartRepository behind the use case and passes it to cb inside
 * CoroutineLauncher.withContext on ContextHolder.dispatcher.
 */
package app.coroutines3

import app.cart2.CartRepository
import app.commands.MainLiveDataSetter
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.CartUseCase

suspend fun makeCoroutine2(repository: CartUseCase, cb: MainLiveDataSetter) {
    val repo = repository.repository as CartRepository
    val flow = repo.getCartItemsCount()
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        cb.invoke(flow)
    }
}
