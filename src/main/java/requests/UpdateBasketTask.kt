package requests

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard4.StateForwarder
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Adds or updates one basket item (v7/app/GiftCard/UpdateBasket at [url]) through [useCase]'s
 * GiftCardRepository; [forwarder] gets the result on the main thread.
 */
class UpdateBasketTask(
    private val useCase: DelegatingListener,
    private val url: String,
    private val body: UpdateGiftCardBasketItemRequestBody,
    private val forwarder: StateForwarder,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (useCase.target as GiftCardRepository).updateBasketItem(url, body)
        withContext(Dispatchers.Main) { forwarder(result) }
    }
}
