/*
 * One scroll listener class serves several screens, and the kind fixed at construction decides how
 * target is cast and what is done with it. When scroll state changes, kinds 0 and 6 collapse a
 * tracker view as a drag starts. Kinds 2 and 5 clear a pending flag or store an offset once
 * scrolling stops. On each scroll step, the kinds drive a fast scroller, keep wallet tabs in line
 * with the first visible item, post a debounced store update, store an adapter offset, or select
 * the carousel's gift card. target must have the type its kind expects, or the cast throws.
 */
package app.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.Custom10off50Tracker
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import runnables.DebounceRunnable
import app.handler2.TaggedHandler
import app.base2.RecommendationFragment
import app.quanomex.ui.WalletFragment
import adapters.WalletAdapter
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

class CartRecyclerScrollListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                // State 1 is SCROLL_STATE_DRAGGING, so the tracker collapses only when the user
                // starts a drag, not during a fling or settle.
                if (newState == 1) {
                    val fragment = target as CartFragment
                    (fragment.binding!!.trackerView as Custom10off50Tracker).collapse()
                }
            }
            1 -> return
            2 -> {
                // State 0 is SCROLL_STATE_IDLE. Clearing scrollPending only once scrolling stops
                // is what lets the kind 2 branch of onScrolled resume tab syncing.
                if (newState == 0) {
                    val fragment = target as WalletFragment
                    fragment.scrollPending = false
                }
            }
            5 -> {
                if (newState == 0) {
                    // The pixel offset is read at idle, so it is the list's resting position.
                    val scrollXPosition = recyclerView.computeHorizontalScrollOffset()
                    val fragment = target as CategoryProductsAndSubCategories
                    fragment.scrollXPosition = scrollXPosition
                }
            }
            6 -> {
                if (newState == 1) {
                    val fragment = target as RecommendationFragment
                    (fragment.binding!!.secondView as Custom10off50Tracker).collapse()
                }
            }
            7 -> {
                val imageCarousel = target as ImageCarousel
                val scrollListener = imageCarousel.onScrollListener
                if (scrollListener != null) {
                    // The page the carousel's snap helper holds in view, -1 while there is none.
                    // Negative values skip the block below.
                    val position = imageCarousel.currentPosition
                    if (position >= 0) {
                        scrollListener as TaggedHandler
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                // target is RecyclerView's own FastScroller (package-private in the library): its
                // scroll listener moves the thumbs through updateScrollPosition.
                val updateScrollPosition = target.javaClass.getDeclaredMethod(
                    "updateScrollPosition", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                )
                // getDeclaredMethod throws NoSuchMethodException when target's class has no such
                // method, and setting accessible lets invoke reach a non-public method.
                updateScrollPosition.isAccessible = true
                updateScrollPosition.invoke(
                    target, recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset()
                )
            }
            2 -> {
                val fragment = target as WalletFragment
                // Tab syncing runs only after firstLoad is set and while no scroll is pending.
                if (!fragment.scrollPending && fragment.firstLoad) {
                    // A null layout manager leaves the previous anchorPosition in place.
                    val firstPosition = fragment.layoutManager?.findFirstVisibleItemPosition()
                    if (firstPosition != null) {
                        fragment.anchorPosition = firstPosition
                    }
                    val layoutManager = fragment.layoutManager
                    if (layoutManager != null && !layoutManager.isSmoothScrolling) {
                        val filteredPosition = fragment.anchorPosition
                        // Example: with voucherSectionEnd 5 and giftCardSectionEnd 9, position 3
                        // gives tab 1, 7 gives tab 2 and 12 gives tab 3. Positions 0 and 1 give
                        // tabs 0 and 1. Any position matching no range, such as -1, keeps the
                        // current tab.
                        val tabToSelect = when {
                            filteredPosition == 0 -> 0
                            filteredPosition == 1 -> 1
                            filteredPosition >= 2 && filteredPosition < fragment.voucherSectionEnd -> 1
                            filteredPosition >= fragment.voucherSectionEnd && filteredPosition < fragment.giftCardSectionEnd -> 2
                            filteredPosition >= fragment.giftCardSectionEnd && filteredPosition < 10001 -> 3
                            else -> fragment.selectedSection
                        }
                        
                        // The tab listener is removed around select(), so the programmatic
                        // selection does not reach tabListener. It is added back afterwards.
                        if (tabToSelect != fragment.selectedSection) {
                            val tabLayout = fragment.binding!!.tabLayoutFragmentQuanomexWallet as TabLayout
                            tabLayout.removeOnTabSelectedListener(fragment.tabListener)
                            tabLayout.getTabAt(tabToSelect)?.select()
                            fragment.selectedSection = tabToSelect
                            tabLayout.addOnTabSelectedListener(fragment.tabListener)
                        }
                    }
                }
            }
            3 -> {
                val activity = target as StoreActivity
                // The !! throws when layoutManager is null.
                activity.firstVisiblePosition = activity.layoutManager?.findFirstVisibleItemPosition()!!
                activity.layoutManager?.findLastVisibleItemPosition()!!
                val layoutManager = activity.layoutManager
                // The update is skipped during smooth scrolls. Otherwise it is posted to
                // firstView's queue, so it runs later on the UI thread rather than inside this
                // callback.
                if (layoutManager != null && !layoutManager.isSmoothScrolling) {
                    val binding = activity.binding
                    if (binding != null) {
                        (binding.firstView as RecyclerView).post(DebounceRunnable(activity, 2))
                    }
                }
            }
            4 -> {
                super.onScrolled(recyclerView, dx, dy)
                val adapter = target as WalletAdapter
                // The adapter's horizontal offset is refreshed on every scroll step.
                adapter.scrollOffset = recyclerView.computeHorizontalScrollOffset()
            }
            7 -> {
                val imageCarousel = target as ImageCarousel
                // The page the carousel's snap helper holds in view, -1 while there is none. The
                // carousel stand-in has no caption, and its indicator follows the snap helper.
                val position = imageCarousel.currentPosition
                val scrollListener = imageCarousel.onScrollListener
                if (scrollListener != null && position >= 0) {
                    val selector = (scrollListener as TaggedHandler).target as GiftCardSelector
                    selector.selectedIndex = position
                    val indicatorViews = selector.indicatorViews
                    val iterator = indicatorViews.iterator()
                    // All indicators are hidden first, then only the one at selectedIndex is
                    // shown.
                    while (iterator.hasNext()) {
                        (iterator.next() as View).visibility = View.GONE
                    }
                    (selector.giftCards[selector.selectedIndex] as GiftCardViewModel).isSelected = true
                    (indicatorViews[selector.selectedIndex] as View).visibility = View.VISIBLE
                    // updateSelection runs after selectedIndex, the card's flag and the indicators
                    // are already set.
                    selector.updateSelection()
                }
            }
            else -> {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }
}
