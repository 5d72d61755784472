/*
 * Passes the Resource result, unchanged, to the state update function.
 */
package app.coroutines3

import app.checkout.StateUpdateFunction
import app.resource.Resource

fun ProviderActionInvoker(
    actionTaskRunner: StateUpdateFunction,
    result: Resource
) {
    actionTaskRunner.invoke(result)
}
