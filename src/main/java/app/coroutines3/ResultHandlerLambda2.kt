/*
 * Forwards the stored Resource to the dispatcher each time it is invoked.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

class ResultHandlerLambda2(val dispatcher: LambdaDispatcher, val result: Resource) {
    operator fun invoke() {
        dispatcher.invoke(result)
    }
}
