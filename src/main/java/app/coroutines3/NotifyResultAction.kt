/*
 * Calls callback with the stored Resource on each invoke call.
 */
package app.coroutines3

import app.resource.Resource

class NotifyResultAction(val callback: (Resource) -> Unit,
                         val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
