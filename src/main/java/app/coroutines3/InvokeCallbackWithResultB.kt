/*
 * Hands the nullable result directly to the callback on the caller's thread.
 */
package app.coroutines3

import app.resource.Resource

fun invokeCallbackWithResultB(callback: (Resource?) -> Unit, result: Resource?) {
    callback.invoke(result)
}
