/*
 * Invokes the callback with the nullable result immediately, without switching dispatchers.
 */
package app.coroutines3

import app.resource.Resource

fun invokeCallbackWithResultD(callback: (Resource?) -> Unit, result: Resource?) {
    callback.invoke(result)
}
