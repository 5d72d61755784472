/*
 * Fetches active leaflets from the holder's StoreRepository, then runs task on the result inside
 * withContext with ContextHolder.a.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.cart2.StoreRepository
import app.coroutines2.ContextHolder
import app.holder.CartUseCase
import kotlinx.coroutines.withContext

internal suspend fun fetchAndDispatchOnCall(holder: CartUseCase, task: LambdaDispatcher) {
    val repo = holder.storeRepository as StoreRepository
    val result = repo.getActiveLeaflets()
    // withContext suspends until task returns, so the caller resumes only after the result is
    // handled.
    withContext(ContextHolder.a) { task(result) }
}
