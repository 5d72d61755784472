/*
 * Forwards a Resource unchanged to a StoreMapResultHandler; fetchStatusAndDispatch calls it.
 */
package app.coroutines3

import app.events.StoreMapResultHandler
import app.resource.Resource

internal fun invokeActionWithResult(action: StoreMapResultHandler, state: Resource) {
    action.invoke(state)
}
