/*
 * Updates a gift card basket item through the repository behind the listener, then forwards the
 * result to the state forwarder on the main dispatcher.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard4.StateForwarder
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateGiftCardLambda(
    listener: DelegatingListener,
    itemId: String,
    body: UpdateGiftCardBasketItemRequestBody,
    forwarder: StateForwarder
) {
    // Throws ClassCastException if the listener's target is not a GiftCardRepository.
    val result = (listener.target as GiftCardRepository).updateBasketItem(itemId, body)
    withContext(Dispatchers.Main) { forwarder(result) }
}
