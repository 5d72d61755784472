/*
 * Calls the stored lambda with the stored result when invoked.
 */
package app.coroutines3

import app.resource.Resource

internal class InvokeCallbackAction(
    private val callback: (Resource) -> Unit,
    private val result: Resource
) {
    suspend fun invoke() {
        callback.invoke(result)
    }
}
