/*
 * Delivers the stored Resource to the callback each time run is called.
 */
package app.coroutines3

import app.resource.Resource

class DeliverResult(private val callback: (Resource) -> Unit, private val result: Resource) {
    suspend fun run() = callback.invoke(result)
}
