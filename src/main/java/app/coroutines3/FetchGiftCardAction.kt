/*
 * Updates the gift-card basket with a code and amount through the holder's target repository, then
 * delivers the resulting Resource to the updater on the main dispatcher.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard.GiftCardStateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchGiftCardAction(
    val holder: DelegatingListener,
    val code: String,
    val amount: Int,
    val callback: GiftCardStateUpdater,
) {
    suspend fun run() {
        // If the target is not a GiftCardRepository, the cast throws before any update is
        // requested.
        val repository = holder.target as GiftCardRepository

        val resource = repository.updateBasket(code, amount)

        withContext(Dispatchers.Main) { DeliverAction(callback, resource).run() }
    }
}
