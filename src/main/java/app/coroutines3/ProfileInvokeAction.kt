/*
 * Forwards value to action's invoke without any checks of its own.
 */
package app.coroutines3

import app.events.StoreMapResultHandler
import app.resource.Resource

suspend fun profileInvokeAction(action: StoreMapResultHandler, value: Resource) {
    action.invoke(value)
}
