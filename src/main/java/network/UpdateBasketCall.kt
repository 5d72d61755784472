package network

import app.cart2.GiftCardRepository
import app.giftcard.GiftCardStateUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes one line from the gift card basket (url is the UpdateBasket address) and hands the result
 * to onResult on the main thread. The last argument is the unused continuation slot of the
 * compiled lambda.
 */
class UpdateBasketCall(
    private val repository: Any?,
    private val url: String,
    private val basketItemId: Int,
    private val onResult: GiftCardStateUpdater,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless the repository is a GiftCardRepository.
        val result = (repository as GiftCardRepository).updateBasket(url, basketItemId)
        withContext(Dispatchers.Main) { onResult(result) }
    }
}
