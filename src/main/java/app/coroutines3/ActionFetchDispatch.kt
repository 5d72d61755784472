/*
 * Removes the special request through the cart repository. It then passes the response and
 * specialRequestTaskRunner to makeCoroutine7 inside CoroutineLauncher.withContext on
 * ContextHolder.context.
 */
package app.coroutines3

import app.cart2.CartRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.CartUseCase
import app.specialrequest.SpecialRequestResultHandler

suspend fun ActionFetchDispatch(
    holder: CartUseCase,
    specialRequestTaskRunner: SpecialRequestResultHandler
) {
    // Throws ClassCastException unless the repository is a CartRepository.
    val remoteDataSource = holder.repository as CartRepository
    val response = remoteDataSource.removeSpecialRequest()
    CoroutineLauncher.withContext(ContextHolder.context) {
        makeCoroutine7(specialRequestTaskRunner, response)
    }
}
