/*
 * Holds a gift-card Resource and passes it to its state updater when run.
 */
package app.coroutines3

import app.giftcard.GiftCardStateUpdater
import app.resource.Resource

class DeliverAction(
    val callback: GiftCardStateUpdater,
    val result: Resource,
) {
    suspend fun run() {
        callback.invoke(result)
    }
}
