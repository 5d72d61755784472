/*
 * Holds a Resource and, when invoked, passes it to the ResultCallback2 action.
 */
package app.coroutines3

import app.callbacks5.ResultCallback2
import app.resource.Resource

class ActionDispatchLambda(
    private val action: ResultCallback2,
    private val result: Resource
) {
    suspend operator fun invoke() {
        action(result)
    }
}
