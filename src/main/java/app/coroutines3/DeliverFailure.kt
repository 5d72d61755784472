/*
 * Hands the stored Resource to a StateSetter each time run is called.
 */
package app.coroutines3

import app.quanomex.details.StateSetter
import app.resource.Resource

class DeliverFailure(private val callback: StateSetter, private val result: Resource) {
    suspend fun run() {
        callback.invoke(result)
    }
}
