/*
 * Hands the stored Resource to callback whenever invoke is called.
 */
package app.coroutines3

import app.resource.Resource

class RunLoaderAction(val callback: (Resource) -> Unit, val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
