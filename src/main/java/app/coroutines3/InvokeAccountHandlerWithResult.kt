/*
 * Calls action with the stored result, in whatever context run is invoked from.
 */
package app.coroutines3

import productdetails.ValueSetter
import app.resource.Resource

internal class InvokeAccountHandlerWithResult(
    private val action: ValueSetter,
    private val result: Resource
) {

    suspend fun run() {
        action(result)
    }
}
