/*
 * Sends the gift-card code for cardId to GiftCardRepository.deleteGiftCard through
 * serviceWrapper.target. It then hands the returned Resource to callback on DispatcherHolder's
 * dispatcher, using GiftCardCallbackLambda.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.coroutines.DispatcherHolder
import app.di.DelegatingListener
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.withContext

class AddGiftCardLambda2(
    private val serviceWrapper: DelegatingListener,
    private val cardId: String,
    private val code: String,
    private val callback: (Resource) -> Unit
) {
    suspend operator fun invoke() {
        // Only the code goes into the body; its other two arguments are null.
        val requestBody = AddGiftCardRequestBody(code, null, null)
        // If target is not a GiftCardRepository, the cast throws ClassCastException and callback
        // never runs.
        val res = (serviceWrapper.target as GiftCardRepository).deleteGiftCard(cardId, requestBody)
        withContext(DispatcherHolder.dispatcher) {
            GiftCardCallbackLambda(callback, res).invoke()
        }
    }
}
