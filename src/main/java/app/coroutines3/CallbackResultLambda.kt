/*
 * Forwards one already computed Resource to a plain function callback.
 */
package app.coroutines3

import app.resource.Resource

class CallbackResultLambda(val callback: (Resource) -> Unit, val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
