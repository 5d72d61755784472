/*
 * Sends a label update for a gift card to the repository, then delivers the outcome to action on
 * ContextHolder.a.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener
import app.quanomex.ui.OfferStateObserver
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.requestBody.EditGiftCardRequestBody

private suspend fun giftCardEditAction(
    source: DelegatingListener,
    key: String,
    card: GiftCard,
    action: OfferStateObserver
) {
    val repository = source.target as GiftCardRepository
    // The body copies number, pin and label from card, so the label sent is whatever card holds
    // now.
    val body = EditGiftCardRequestBody(card.number, card.pin, card.label)
    // key picks the card to update.
    val resource = repository.updateGiftCardLabel(key, body)
    // The result reaches action only after the update call returns.
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(resource) }
}
