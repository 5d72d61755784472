/*
 * Loads details by branch id from the adapter's first element, used as a store remote source, then
 * hands the Resource to the callback through DeliverResultAction2 on the main dispatcher.
 */
package app.coroutines3

import adapters2.CallbackAdapter
import app.cart2.StoreRemoteSource
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAction(
    val holder: CallbackAdapter,
    val id: Int,
    val callback: (Resource) -> Unit,
) {
    suspend fun run() {
        // The cast throws ClassCastException if first is not a StoreRemoteSource.
        val remoteSource = holder.first as StoreRemoteSource

        val resource = remoteSource.getAmplitudeDetailsByBranchId(id)

        withContext(Dispatchers.Main) { DeliverResultAction2(callback, resource).run() }
    }
}
