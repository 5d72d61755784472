/*
 * Passes a nullable result straight to the callback, without changing threads.
 */
package app.coroutines3

import app.resource.Resource

fun invokeCallbackWithResultA(callback: (Resource?) -> Unit, result: Resource?) {
    callback.invoke(result)
}
