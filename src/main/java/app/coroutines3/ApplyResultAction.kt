/*
 * Passes the stored result unchanged to the dispatcher each time invoke is called.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

internal class ApplyResultAction(
    private val action: LambdaDispatcher,
    private val result: Resource
) {
    suspend fun invoke() {
        action.invoke(result)
    }
}
