/*
 * Submits a gift card number and PIN for one customer through the gift card repository, then
 * passes the returned Resource to the gift card state setter.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.callbacks6.GiftCardStateSetter
import app.di.DelegatingListener
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddGiftCardLambda(val repositoryProvider: DelegatingListener, val customerId: String?, val giftCardNumber: String?, val giftCardPin: String?, val onResult: GiftCardStateSetter) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if the provider's target is not a GiftCardRepository.
        val repo: GiftCardRepository = repositoryProvider.target as GiftCardRepository
        val resultHolder = AddGiftCardRequestBody(giftCardNumber, giftCardPin, null)
        // A null customerId is sent as an empty string instead of failing.
        val result: Resource = repo.addGiftCard(customerId ?: "", resultHolder)
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { ResultConsumerLambda(onResult, result)() }
    }
}
