package callbacks

import app.callbacks2.ConfirmCallback

/**
 * The cart's answer to the "products no longer available" dialog: confirming it reloads the cart
 * without them.
 */
interface ProductListener : ConfirmCallback {
    fun resetCart()

    override fun invoke() {
        resetCart()
    }
}
