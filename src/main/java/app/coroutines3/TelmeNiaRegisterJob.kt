package app.coroutines3

import app.cart2.TelmeNiaApi
import app.handler.DispatchHandler
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TelmeNiaRegisterJob(
        private val client: DispatchHandler,
        private val body: TelmeNiaRegisterRequestBody?,
        private val callback: (Resource) -> Unit
) {
    /**
     * The request runs on the caller's dispatcher and only the callback moves to Main.
     * client.target must implement TelmeNiaApi or the cast throws.
     */
    suspend fun execute() =
            (client.target as TelmeNiaApi).sendTelmeNiaDetails(body).let {
                withContext(Dispatchers.Main) { TelmeNiaResultDispatch(callback, it).execute() }
            }
}
