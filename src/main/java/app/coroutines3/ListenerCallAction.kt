/*
 * Passes the stored result unchanged to the gift-card state updater when invoked.
 */
package app.coroutines3

import app.giftcard.GiftCardStateUpdater
import app.resource.Resource

internal class ListenerCallAction(
    private val listener: GiftCardStateUpdater,
    private val result: Resource
) {
    suspend fun invoke() {
        listener.invoke(result)
    }
}
