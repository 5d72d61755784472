/*
 * Forwards a Resource to a StateSetter; checkPasswordAndDispatch dispatches through it.
 */
package app.coroutines3

import app.listeners.StateSetter
import app.resource.Resource

internal fun invokeWithResult(action: StateSetter, state: Resource) {
    action.invoke(state)
}
