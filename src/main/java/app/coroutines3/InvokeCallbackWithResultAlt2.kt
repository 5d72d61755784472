/*
 * Passes the stored result to callback without switching coroutine context.
 */
package app.coroutines3

import app.resource.Resource

internal class InvokeCallbackWithResultAlt2(
    private val callback: (Resource) -> Unit,
    private val result: Resource
) {
    suspend fun run() {
        callback(result)
    }
}
