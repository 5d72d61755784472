/*
 * Delivers the stored Resource to callback each time invoke is called.
 */
package app.coroutines3

import app.resource.Resource

class NotifyListenerAction(val callback: (Resource) -> Unit,
                           val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
