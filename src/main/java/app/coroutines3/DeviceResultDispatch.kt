/*
 * Pairs a callback with a Resource; UserDeviceRegisterJob runs execute on Main.
 */
package app.coroutines3

import app.resource.Resource

class DeviceResultDispatch(
        private val callback: (Resource) -> Unit,
        private val result: Resource
) {
    fun execute() = callback(result)
}
