package app.accountdetails

import app.dialogs.DiscountCallback
import eu.garlatra.customer.domain.models.CheckoutDiscount
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselItem
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener

/**
 * Carousel scroll callbacks; [kind] selects what [target] is.
 * 19: the gift card design carousel: a swipe that comes to rest selects the card it stopped on.
 * Discount taps; kind 4: a voucher row of the checkout's discount list hands the tap on to the
 * screen's listener (target, a DiscountCallback).
 */
class TaggedHandler(val target: Any, private val kind: Int) : CarouselOnScrollListener, DiscountCallback {
    override fun onDiscount(checkoutDiscount: CheckoutDiscount, selected: Boolean) {
        if (kind == 4) (target as DiscountCallback).onDiscount(checkoutDiscount, selected)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, position: Int, carouselItem: CarouselItem?) {
        if (kind != 19 || newState != RecyclerView.SCROLL_STATE_IDLE) return
        val selector = target as GiftCardSelector
        if (position >= 0 && position < selector.giftCards.size && position != selector.selectedIndex) {
            selector.selectedIndex = position
            selector.updateSelection()
        }
    }
}
