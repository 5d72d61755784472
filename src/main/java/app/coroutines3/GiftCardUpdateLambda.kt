/*
 * Updates a gift card's basket quantity through the repository held by the listener's target, then
 * delivers the result to the callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard.GiftCardStateUpdater
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiftCardUpdateLambda(
  private val state: DelegatingListener,
  private val giftCardId: String,
  private val requestBody: UpdateGiftCardBasketRequestBody,
  private val `callback`: GiftCardStateUpdater
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val repository = (state.target as GiftCardRepository)
    val result = repository.updateQuantity(giftCardId, requestBody)
    val context = Dispatchers.Main
    // The repository call runs in the caller's context; only the callback runs on the main
    // dispatcher.
    withContext(context) { callback(result) }
  }
}
