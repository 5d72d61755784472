/*
 * Passes the stored Resource to the gift card state setter on each invoke.
 */
package app.coroutines3

import app.callbacks6.GiftCardStateSetter
import app.resource.Resource

class ResultConsumerLambda(val callback: GiftCardStateSetter, val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}
