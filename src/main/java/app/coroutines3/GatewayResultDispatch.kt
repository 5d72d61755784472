/*
 * Applies a StateSetter to a Resource; DigitalVouchersJob calls execute on Main.
 */
package app.coroutines3

import app.listeners.StateSetter
import app.resource.Resource

class GatewayResultDispatch(
        private val action: StateSetter,
        private val result: Resource
) {
    fun execute() = action(result)
}
