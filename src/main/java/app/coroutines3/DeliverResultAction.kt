/*
 * Passes the stored result unchanged to the store data observer when invoked.
 */
package app.coroutines3

import app.resource.Resource
import app.store.ui.StoreDataObserver

internal class DeliverResultAction(
    private val handler: StoreDataObserver,
    private val result: Resource
) {
    suspend fun invoke() {
        handler.invoke(result)
    }
}
