package app.actions

import app.callbacks2.ConfirmCallback
import app.giftcard.QuanomexGiftCardCheckoutFragment

/**
 * A confirmed dialog choice about item [index]; [kind] selects what [target] is.
 * 2: the gift card checkout: the basket item with id [index] is removed.
 */
class IndexedAction(private val index: Int, private val kind: Int, private val target: Any) : ConfirmCallback {
    override fun invoke() {
        when (kind) {
            2 -> (target as QuanomexGiftCardCheckoutFragment).removeBasketItem(index)
        }
    }
}
