/*
 * Stores a Resource and a callback; execute passes the Resource to it.
 */
package app.coroutines3

import app.resource.Resource

class ErrorResultDispatch(
        private val callback: (Resource) -> Unit,
        private val result: Resource
) {
    fun execute() = callback(result)
}
