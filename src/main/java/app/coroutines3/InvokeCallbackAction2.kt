/*
 * Calls the stored function with the stored Resource when run is invoked.
 */
package app.coroutines3

import app.resource.Resource

class InvokeCallbackAction2(
    val callback: (Resource) -> Unit,
    val result: Resource,
) {
    suspend fun run() {
        callback.invoke(result)
    }
}
