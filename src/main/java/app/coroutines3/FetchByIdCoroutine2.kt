/*
 * Loads shop-now content for id from the ContentRepository held by the router and passes it to cb
 * inside CoroutineLauncher.withContext on ContextHolder.dispatcher.
 */
package app.coroutines3

import app.cart2.ContentRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.presenters.ActionRouter
import app.shopnow.ResultCallback2

suspend fun makeCoroutine5(repository: ActionRouter, id: String, cb: ResultCallback2) {
    val repo = repository.target as ContentRepository
    val flow = repo.loadShopNow(id)
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        cb.invoke(flow)
    }
}
