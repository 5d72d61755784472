/*
 * Passes value straight to action's invoke and returns nothing.
 */
package app.coroutines3

import app.events.StoreMapResultHandler
import app.resource.Resource

suspend fun passwordInvokeAction(action: StoreMapResultHandler, value: Resource) {
    action.invoke(value)
}
