/*
 * Pairs a StateUpdateFunction with a Resource; run applies that function to the stored value.
 */
package app.coroutines3

import app.checkout.StateUpdateFunction
import app.resource.Resource

class SuspendInvokeAction(
    val action: StateUpdateFunction,
    val value: Resource
) {
    fun run() {
        action.invoke(value)
    }
}
