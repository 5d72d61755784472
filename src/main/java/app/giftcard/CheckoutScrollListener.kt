package app.giftcard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.CardCheckoutBinding

/**
 * Scrolling of the gift card checkout; [kind] 0: the bottom pay bar shows while the pay button of
 * the form is scrolled out of sight.
 */
class CheckoutScrollListener(private val binding: CardCheckoutBinding, private val kind: Int) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        if (kind == 0) {
            val payVisible = binding.payButton.getLocalVisibleRect(Rect()) ||
                binding.firstIcon.getLocalVisibleRect(Rect())
            binding.detailLayout.visibility = if (payVisible) View.GONE else View.VISIBLE
        }
    }
}
