/*
 * Holds a Resource and, when invoked, hands it to the callback.
 */
package app.coroutines3

import app.resource.Resource

class ResultCallbackLambda2(
    private val callback: (Resource) -> Unit,
    private val result: Resource
) {
    suspend operator fun invoke() {
        callback(result)
    }
}
