/*
 * Forwards the stored Resource to the StateForwarder each time invoke is called.
 */
package app.coroutines3

import app.quanomex.home.StateForwarder
import app.resource.Resource

class InvokeTaskAction(val task: StateForwarder,
                       val result: Resource) {
    operator fun invoke() {
        task.invoke(result)
    }
}
