/*
 * Asks the OrderApi behind repository.target for checkout info using the given parameters and
 * fields. It then switches to ContextHolder.instance and lets SimpleResultDispatch deliver that
 * response to onResult.
 */
package app.coroutines3

import app.coroutines2.ContextHolder
import app.handler.DispatchHandler
import app.cart2.OrderApi
import app.resource.Resource
import kotlinx.coroutines.withContext

internal class FetchAndDeliverJob(
    private val repository: DispatchHandler,
    private val parameters: HashMap<String, String>,
    private val fields: List<Int>,
    private val onResult: (Resource) -> Unit
) {

    suspend fun run() {
        // The cast throws ClassCastException if target is not an OrderApi.
        val request = (repository.target as OrderApi).getCheckoutInfo(
            parameters, fields
        )

        withContext(ContextHolder.instance) {
            SimpleResultDispatch(onResult, request).execute()
        }
    }
}
