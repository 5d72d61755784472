/*
 * Purchases a gift card with the given code and request body through the service's target
 * repository, then passes the Resource to the updater through ListenerCallAction.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard.GiftCardStateUpdater
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseGiftCardAction(
    val service: DelegatingListener,
    val cardCode: String,
    val body: PurchaseGiftCardRequestBody,
    val callback: GiftCardStateUpdater,
) {
    suspend fun run() {
        val repository = service.target as GiftCardRepository

        val resource = repository.purchaseGiftCard(cardCode, body)

        // Only the callback step runs on Dispatchers.Main; the purchase call above runs in the
        // caller's context.
        withContext(Dispatchers.Main) { ListenerCallAction(callback, resource).invoke() }
    }
}
