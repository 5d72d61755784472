/*
 * Loads details through the handler's TelmeNiaApi target. It then forwards the response and
 * telmeNiaListUpdaterTaskRunner to makeCoroutine8 inside CoroutineLauncher.withContext on
 * ContextHolder.context.
 */
package app.coroutines3

import app.cart2.TelmeNiaApi
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.handler.DispatchHandler
import app.resource.Resource

suspend fun FetchAndDispatch2(
    telmeNiaListProviderTaggedDelegate: DispatchHandler,
    telmeNiaListUpdaterTaskRunner: (Resource) -> Unit
) {
    // Throws ClassCastException if target is not a TelmeNiaApi.
    val remoteDataSource = telmeNiaListProviderTaggedDelegate.target as TelmeNiaApi
    // If this call throws, the exception propagates and the updater is never called.
    val response = remoteDataSource.getTelmeNiaDetails()
    CoroutineLauncher.withContext(ContextHolder.context) {
        makeCoroutine8(telmeNiaListUpdaterTaskRunner, response)
    }
}
