/*
 * SignUpJob runs execute on Main to pass the Resource to an ActionHandler.
 */
package app.coroutines3

import app.resource.Resource
import app.scope.ActionHandler

class ResultCallbackDispatch(
        private val action: ActionHandler,
        private val result: Resource
) {
    fun execute() = action(result)
}
