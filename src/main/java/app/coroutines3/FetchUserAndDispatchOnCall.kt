/*
 * Fetches the store list through getAllStores on the holder's StoreRepository, then hands it to
 * task through invokeTaskWithResult inside a block given to CoroutineLauncher.j.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.commands.MainLiveDataSetter
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.CartUseCase

internal suspend fun fetchUserAndDispatchOnCall(holder: CartUseCase, task: MainLiveDataSetter) {
    val repo = holder.storeRepository as StoreRepository
    val result = repo.getAllStores()
    CoroutineLauncher.j(ContextHolder.a) { invokeTaskWithResult(task, result) }
}
