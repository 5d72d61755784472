/*
 * Passes the stored Resource to callback, and each invoke call repeats the delivery.
 */
package app.coroutines3

import app.resource.Resource

class NotifyObserverAction(val callback: (Resource) -> Unit,
                           val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
