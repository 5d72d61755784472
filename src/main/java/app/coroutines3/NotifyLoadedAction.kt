/*
 * Hands the held Resource to its ResultSinkLambda when run is called.
 */
package app.coroutines3

import app.resource.Resource
import signup2.ResultSinkLambda

class NotifyLoadedAction(
    val notifier: ResultSinkLambda,
    val result: Resource,
) {
    suspend fun run() {
        notifier.invoke(result)
    }
}
