/*
 * Shows a list of gift cards in an image carousel with a circle indicator and reports which card
 * is on screen. Callers fill giftCards and then call refreshCarousel, which rebuilds carouselItems
 * from it and hands them to the carousel; until then the carousel keeps showing the previous data.
 * getSelectedItem maps the carousel's current position back into giftCards, so both lists must
 * keep the same order and length.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CarouselBinding
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.GiftCard
import me.relex.circleindicator.CircleIndicator2
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import app.carousel2.CarouselItem
import views.ViewFinder

class QuanomexGiftCardsListHorizontal(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var hasSelection = false

    val binding: CarouselBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_quanomex_gift_cards_horizontal_list, this, false)
        addView(view)
        var missingId = R.id.carusel_custom_quanomex_gift_cards_horizontal
        val carousel = ViewFinder.findChild(view, R.id.carusel_custom_quanomex_gift_cards_horizontal) as ImageCarousel?
        var indicator: CircleIndicator2? = null
        if (carousel != null) {
            missingId = R.id.custom_indicator_custom_quanomex_gift_cards_horizontal
            indicator = ViewFinder.findChild(view, R.id.custom_indicator_custom_quanomex_gift_cards_horizontal) as CircleIndicator2?
        }
        if (carousel == null || indicator == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = CarouselBinding(view as LinearLayout, carousel, indicator, 0)
    }

    /**
     * Holds one entry per gift card, in the same order, rebuilt on every refresh.
     */
    val carouselItems = arrayListOf<CarouselItem>()

    val giftCards = arrayListOf<GiftCard>()

    var removeListener: ((GiftCard) -> Unit)? = null

    fun refreshCarousel() {
        carouselItems.clear()
        // Each card is serialized to JSON under the key "tag_item"; the carousel item carries only
        // that map.
        giftCards.forEach {
            carouselItems.add(
                CarouselItem(
                    hashMapOf(
                        "tag_item" to Gson().toJson(it)
                    ),
                )
            )
        }
        binding.carousel.setData(carouselItems)
    }

    /**
     * A position of -1 falls back to the first card, and one past the end gives null. With three
     * cards, position 3 returns null; an empty list returns null for -1 too.
     */
    fun getSelectedItem(): GiftCard? {
        val index = binding.carousel.currentPosition.takeUnless { it == -1 } ?: 0
        return if (index < giftCards.size) giftCards[index] else null
    }

    fun setOnRemoveClickListener(listener: (GiftCard) -> Unit) {
        this.removeListener = listener
    }
    /**
     * The position is passed straight to the carousel, with no bounds check here.
     */
    fun setSelectedItem(position: Int) {
        binding.carousel.currentPosition = position
    }


}
