/*
 * Forwards a nullable result to the callback synchronously, in the current context.
 */
package app.coroutines3

import app.resource.Resource

fun invokeCallbackWithResultC(callback: (Resource?) -> Unit, result: Resource?) {
    callback.invoke(result)
}
