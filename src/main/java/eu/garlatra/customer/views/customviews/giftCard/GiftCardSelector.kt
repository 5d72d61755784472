/*
 * Hosts a gift-card image carousel with two arrow views, per-card indicator views and a view-all
 * toggle. Callers fill giftCards, indicatorViews and extraViews and set selectedIndex, directly or
 * through setSelectedItem. They then call updateSelection, which marks the chosen card, shows only
 * its indicator, moves the carousel, posts two delayed scroll runnables and refreshes the arrows.
 * updateExpansion derives the visibility of extra views and the toggle's label and icon rotation
 * from expanded.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.accountdetails.TaggedHandler
import app.ui.binding.MultiLayoutBinding
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.GiftCardViewModel
import giftcard.listeners.GiftCardScrollRunnable
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import views.ViewFinder

class GiftCardSelector(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    @JvmField
    val binding: MultiLayoutBinding

    @JvmField
    val giftCards: ArrayList<GiftCardViewModel> = ArrayList()
    /**
     * Used directly as an index into giftCards and indicatorViews, so it must stay below the size
     * of both lists.
     */
    @JvmField
    var selectedIndex = defaultValue

    /**
     * Filled by callers; updateSelection expects one entry per gift card, at the same positions as
     * giftCards.
     */
    val indicatorViews: ArrayList<View> = ArrayList()
    val extraViews: ArrayList<View> = ArrayList()

    /**
     * Read only by updateExpansion, so changing it has no visible effect until that method is
     * called.
     */
    @JvmField
    var expanded = false
    @JvmField
    var enabled = true

    @JvmField
    val onScrollListener = TaggedHandler(this, 19)

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_gift_card_selector, this, false)

        addView(view)

        val leftButton: ImageView? = ViewFinder.findChildViewById<ImageView>(view, R.id.action_custom_gift_card_left)
        val rightButton: ImageView? = ViewFinder.findChildViewById<ImageView>(view, R.id.action_custom_gift_card_right)
        val viewAllButton: LinearLayout? =
            ViewFinder.findChildViewById<LinearLayout>(view, R.id.action_custom_gift_card_selector_view_all)
        val carousel: ImageCarousel? = ViewFinder.findChildViewById<ImageCarousel>(view, R.id.carusel_custom_gift_card_selector)
        val indicatorLayout: LinearLayout? =
            ViewFinder.findChildViewById<LinearLayout>(view, R.id.container_custom_gift_card_grid)
        val viewAllIcon: ImageView? =
            ViewFinder.findChildViewById<ImageView>(view, R.id.img_custom_gift_card_selector_view_all)
        val viewAllLabel: TextView? =
            ViewFinder.findChildViewById<TextView>(view, R.id.label_custom_gift_card_selector_view_all)

        if (leftButton == null || rightButton == null || viewAllButton == null || carousel == null || indicatorLayout == null || viewAllIcon == null || viewAllLabel == null) {
            val missingId: Int

            missingId = when {
                leftButton == null -> R.id.action_custom_gift_card_left
                rightButton == null -> R.id.action_custom_gift_card_right
                viewAllButton == null -> R.id.action_custom_gift_card_selector_view_all
                carousel == null -> R.id.carusel_custom_gift_card_selector
                indicatorLayout == null -> R.id.container_custom_gift_card_grid
                viewAllIcon == null -> R.id.img_custom_gift_card_selector_view_all
                else -> R.id.label_custom_gift_card_selector_view_all
            }

            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(missingId)
            )
        }

        binding = MultiLayoutBinding(
            view as LinearLayout,
            leftButton,
            rightButton,
            viewAllButton,
            carousel,
            indicatorLayout,
            viewAllIcon,
            viewAllLabel,
            3
        )
    }

    fun updateSelection() {
        // Does nothing for an empty list. Otherwise the carousel's scroll listener is cleared
        // before its position changes, and nothing in this method sets it again. Only the chosen
        // card's isSelected is set; other cards' flags are left as they are.
        if (giftCards.isNotEmpty()) {

            (binding.secondaryView as ImageCarousel).onScrollListener = null

            for (view in indicatorViews) {
                view.visibility = GONE
            }

            giftCards[selectedIndex].isSelected = true
            indicatorViews[selectedIndex].visibility = VISIBLE

            (binding.secondaryView as ImageCarousel).currentPosition = selectedIndex


            // Both runnables go to the main looper with the same 500 ms delay and run in posting
            // order, the one built with 0 first.
            Handler(Looper.getMainLooper()).postDelayed(GiftCardScrollRunnable(this, 0), 500L)

            Handler(Looper.getMainLooper()).postDelayed(GiftCardScrollRunnable(this, 1), 500L)

            updateArrows()
        }
    }

    fun updateArrows() {
        // E.g. with three cards, at index 0 iconView is INVISIBLE and container VISIBLE, and at
        // index 2 it is the reverse. With one card both are hidden.
        if (selectedIndex == 0) {
            (binding.iconView as ImageView).visibility = INVISIBLE
        } else {
            (binding.iconView as ImageView).visibility = VISIBLE
        }
        if (selectedIndex == giftCards.size - 1) {
            (binding.container as ImageView).visibility = INVISIBLE
        } else {
            (binding.container as ImageView).visibility = VISIBLE
        }
    }

    fun updateExpansion() {
        // The first two cards always stay visible; the rest follow the expanded state.
        for (index in extraViews.indices) {
            if (index >= 2) {
                extraViews[index].visibility = if (expanded) VISIBLE else GONE
            }
        }

        // The icon turns 180 degrees between the states, 90 when expanded and 270 when collapsed,
        // along with the label change.
        if (expanded) {
            (binding.listView as TextView).text =
                context.getString(R.string.label_gift_card_view_less)
            (binding.footerView as ImageView).rotation = 90.0f
        } else {
            (binding.listView as TextView).text = context.getString(R.string.label_view_all)
            (binding.footerView as ImageView).rotation = 270.0f
        }
    }

    /**
     * Requires a non-empty giftCards; an empty list throws IndexOutOfBoundsException.
     */
    fun getSelectedItem(): GiftCardViewModel {
        return giftCards[selectedIndex]
    }

    fun setSelectedItem(id: Int) {
        // The loop never breaks, so with duplicate ids the last match wins. With no match,
        // selectedIndex keeps its old value and updateSelection still runs.
        for (index in giftCards.indices) {
            if (id == giftCards[index].id) {
                selectedIndex = index
            }
        }

        updateSelection()
    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun trackBuyingClicks() {
            AnalyticsManager.dispatchEvent(LogEvent("GC buying (clicks)", mapOf("Action" to "Card type")))
        }
    }
}
