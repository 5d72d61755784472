/*
 * Calls callback with result directly, in the caller's coroutine context.
 */
package app.coroutines3

import app.resource.Resource

internal class InvokeCallbackWithResultOther(
    private val callback: (Resource) -> Unit,
    private val result: Resource
) {
    suspend fun run() {
        callback(result)
    }
}
