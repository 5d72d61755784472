package app.coroutines3

import app.cart2.TelmeNiaApi
import app.handler.DispatchHandler
import app.listeners.StateSetter
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DigitalVouchersJob(
        private val client: DispatchHandler,
        private val body: DigitalVouchersRequestBody,
        private val action: StateSetter
) {
    /**
     * client.target must implement TelmeNiaApi or ClassCastException is thrown. The vouchers are
     * sent off Main, and the setter is applied on Main.
     */
    suspend fun execute() =
            (client.target as TelmeNiaApi).sendDigitalVouchers(body).let { withContext(Dispatchers.Main) { GatewayResultDispatch(action, it).execute() } }
}
