/*
 * Checks a gift card coupon by id and name through the listener's gift card repository, then gives
 * the Resource to a state updater on the main thread.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.giftcard.GiftCardStateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemUpdateCoroutine(
    private val target: DelegatingListener,
    private val itemId: String,
    private val itemName: String,
    private val callback: GiftCardStateUpdater
) {
    suspend operator fun invoke() {
        val resource = (target.target as GiftCardRepository).checkGiftCardCoupon(itemId, itemName)
        withContext(
            Dispatchers.Main
        ) {
            callback.invoke(resource)
        }
    }
}
