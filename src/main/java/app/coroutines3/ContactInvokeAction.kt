/*
 * Calls action with value, so the handler receives the resource unchanged.
 */
package app.coroutines3

import account.addresses.PromotionsHandler
import app.resource.Resource

suspend fun contactInvokeAction(action: PromotionsHandler, value: Resource) {
    action.invoke(value)
}
