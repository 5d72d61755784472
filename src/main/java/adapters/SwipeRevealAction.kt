package adapters

import app.ui.binding.WalletItemBinding
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout

// kind 0 closes the previously opened layout and remembers this one, any other kind forgets this one
class SwipeRevealAction(
    val adapter: WalletAdapter,
    val swipeHolder: WalletItemBinding,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val swipeRevealLayout = adapter.swipeRevealLayout
                // The previous layout is closed only when it is a different row, so reopening the
                // same row does not close it.
                if (swipeRevealLayout != null && swipeRevealLayout != (swipeHolder.tenthView as SwipeRevealLayout)) {
                    adapter.swipeRevealLayout?.close(true)
                }
                // This cast throws if tenthView (the swipe layout) is not a SwipeRevealLayout.
                adapter.swipeRevealLayout = swipeHolder.tenthView as SwipeRevealLayout
            }
            else -> {
                // The reference is cleared only when it points at this row, so another open row
                // stays remembered.
                if (adapter.swipeRevealLayout == (swipeHolder.tenthView as SwipeRevealLayout)) {
                    adapter.swipeRevealLayout = null
                }
            }
        }
    }
}
