/*
 * Passes the result directly to the special-request handler, with no context switch.
 */
package app.coroutines3

import app.resource.Resource
import app.specialrequest.SpecialRequestResultHandler

fun makeCoroutine7(handle: SpecialRequestResultHandler, result: Resource) {
    handle(result)
}
