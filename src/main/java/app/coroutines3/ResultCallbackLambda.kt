/*
 * Hands the stored Resource to the store map handler each time it is invoked.
 */
package app.coroutines3

import app.events.StoreMapResultHandler
import app.resource.Resource

class ResultCallbackLambda(val handler: StoreMapResultHandler, val result: Resource) {
    operator fun invoke() {
        handler.invoke(result)
    }
}
