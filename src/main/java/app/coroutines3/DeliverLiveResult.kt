/*
 * Calls the callback with the stored Resource; run itself never suspends.
 */
package app.coroutines3

import app.resource.Resource

class DeliverLiveResult(
    private val callback: (Resource) -> Unit,
    private val result: Resource
) {
    suspend fun run() = callback.invoke(result)
}
