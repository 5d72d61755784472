package requests

import app.backpress.BasketResultSetter
import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the gift card designs (v7/app/GiftCard/GetGiftCardTypes at [url]) through [useCase]'s
 * GiftCardRepository and hands the result to [handler] on the main thread.
 */
class GetGiftCardTypesTask(
    private val useCase: DelegatingListener,
    private val url: String,
    private val handler: BasketResultSetter,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (useCase.target as GiftCardRepository).getGiftCardTypes(url)
        withContext(Dispatchers.Main) { handler(result) }
    }
}
