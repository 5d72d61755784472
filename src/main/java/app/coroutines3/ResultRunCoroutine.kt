/*
 * Forwards data to the ActionHandler directly, with no context switch.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.resource.Resource

fun makeCoroutine4(callback: ActionHandler, data: Resource) {
    callback.invoke(data)
}
