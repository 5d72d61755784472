/*
 * Fetches a setup intent from the PaymentService held as the router's target and passes it to
 * callback inside CoroutineLauncher.withContext on ContextHolder.dispatcher.
 */
package app.coroutines3

import app.cart2.PaymentService as PaymentRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.presenters.ActionRouter
import app.resource.Resource

suspend fun makeCoroutine(repository: ActionRouter, callback: (Resource) -> Unit) {
    val repo = repository.target as PaymentRepository
    val flow = repo.getSetupIntent()
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        callback.invoke(flow)
    }
}
