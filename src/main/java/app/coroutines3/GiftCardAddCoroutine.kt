/*
 * Provisions gift cards for a code and amount through the listener's gift card repository, then
 * passes the Resource to a callback on the main thread.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.callbacks2.LambdaDispatcher
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiftCardAddCoroutine(
    private val target: DelegatingListener,
    private val cardCode: String,
    private val amount: Long,
    private val callback: LambdaDispatcher
) {
    suspend operator fun invoke() {
        // Only the amount goes into the request body; the card code is a separate argument.
        val resource = (target.target as GiftCardRepository)
            .batchProvisionGiftCards(cardCode, GiftCardsAddRequestBody(amount))
        withContext(
            Dispatchers.Main
        ) {
            callback(resource)
        }
    }
}
