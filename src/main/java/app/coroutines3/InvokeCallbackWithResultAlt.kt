/*
 * Forwards a Resource to a BasketResultSetter, with the same body as invokeHandlerWithResult.
 */
package app.coroutines3

import app.backpress.BasketResultSetter
import app.resource.Resource

internal fun invokeCallbackWithResultAlt(handler: BasketResultSetter, state: Resource) {
    handler.invoke(state)
}
