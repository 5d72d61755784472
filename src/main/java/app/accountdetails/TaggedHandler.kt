package app.accountdetails

import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselItem
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener

/**
 * Carousel scroll callbacks; [kind] selects what [target] is.
 * 19: the gift card design carousel: a swipe that comes to rest selects the card it stopped on.
 */
class TaggedHandler(private val target: Any, private val kind: Int) : CarouselOnScrollListener {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, position: Int, carouselItem: CarouselItem?) {
        if (kind != 19 || newState != RecyclerView.SCROLL_STATE_IDLE) return
        val selector = target as GiftCardSelector
        if (position >= 0 && position < selector.giftCards.size && position != selector.selectedIndex) {
            selector.selectedIndex = position
            selector.updateSelection()
        }
    }
}
