/*
 * Passes a Resource straight to a callback; fetchUserAndDispatch calls it.
 */
package app.coroutines3

import app.resource.Resource

internal fun invokeCallbackWithResult(callback: (Resource) -> Unit, state: Resource) {
    callback.invoke(state)
}
