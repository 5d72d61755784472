/*
 * Fetches the available clients from the AddressRepository held in a DelegatingListener's target,
 * then passes the Resource result to the callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.AddressRepository
import app.di.DelegatingListener
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveResultLambda (
    private val source: DelegatingListener,
    private val block: (Resource) -> Unit
) {
    suspend fun run() {
        val repository = source.target as AddressRepository
        val result = repository.getAvailableClients() as Resource
        // Deliver the result on the main thread
        withContext(Dispatchers.Main) { block(result) }
    }
}
