package app.lambdas

import app.giftcard4.SelectGiftCardFragment

/**
 * Work posted to run a little later on the main thread; [kind] selects what [target] is.
 * 27: the e-gift selection form, once its views have settled: the purchase limit and the form
 * are brought up to date with the basket.
 */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                val fragment = target as SelectGiftCardFragment
                if (fragment.binding != null) fragment.refreshPurchaseLimit()
            }
        }
    }
}
