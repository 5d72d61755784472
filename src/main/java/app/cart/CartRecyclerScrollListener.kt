package app.cart

import android.view.View
import androidx.recyclerview.widget.A_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.Custom10off50Tracker
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import runnables.DebounceRunnable
import snap.SnapHelperUtils
import app.handler2.TaggedHandler
import app.base2.RecommendationFragment
import app.quanomex.ui.WalletFragment
import adapters.WalletAdapter
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

class CartRecyclerScrollListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                // A newState of 1 means the user started dragging, and the tracker collapses at
                // that point.
                if (newState == 1) {
                    val fragment = target as CartFragment
                    (fragment.binding!!.trackerView as Custom10off50Tracker).collapse()
                }
            }
            // This kind does all its work in onScrolled.
            1 -> return
            2 -> {
                // A newState of 0 means scrolling has stopped, so the programmatic tab scroll has
                // ended and list scrolling may again move the tabs.
                if (newState == 0) {
                    val fragment = target as WalletFragment
                    fragment.isTabScrolling = false
                }
            }
            5 -> {
                // The horizontal offset is recorded only when scrolling is idle, not on every
                // frame.
                if (newState == 0) {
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
                    val snapHelper = imageCarousel.w
                    var position = -1
                    // The snap position is -1 without a snap helper, and position stays -1 without
                    // an adapter. Negative values skip the block below.
                    val snapPosition = if (snapHelper == null) -1 else SnapHelperUtils.getSnapPosition(snapHelper, recyclerView.layoutManager)
                    val adapter = imageCarousel.a
                    if (adapter != null) {
                        position = adapter.getRealPosition(snapPosition)
                    }
                    if (position >= 0) {
                        imageCarousel.a?.getItem(position)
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
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val fastScroller = target as A_2
                val verticalRange = fastScroller.s.computeVerticalScrollRange()
                val height = fastScroller.r
                val minimumRange = fastScroller.a
                // t is true only when the vertical range exceeds r and r is at least a. u is the
                // same rule applied to the horizontal axis with q.
                fastScroller.t = verticalRange - height > 0 && height >= minimumRange
                val horizontalRange = fastScroller.s.computeHorizontalScrollRange()
                val width = fastScroller.q
                fastScroller.u = horizontalRange - width > 0 && width >= minimumRange
                // If neither axis qualifies, e(0) is called unless v is already 0.
                if (!fastScroller.t && !fastScroller.u) {
                    if (fastScroller.v != 0) {
                        fastScroller.e(0)
                    }
                } else {
                    if (fastScroller.t) {
                        val heightF = height.toFloat()
                        // Integer results are truncated. With r=1000, range 4000 and offset 1000:
                        // l=(500+1000)*1000/4000=375, and k=min(1000, 1000*1000/4000)=250.
                        fastScroller.l = ((heightF / 2.0f + verticalOffset) * heightF / verticalRange).toInt()
                        fastScroller.k = Math.min(height, height * height / verticalRange)
                    }
                    if (fastScroller.u) {
                        val widthF = width.toFloat()
                        fastScroller.o = ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange).toInt()
                        fastScroller.n = Math.min(width, width * width / horizontalRange)
                    }
                    val state = fastScroller.v
                    // e(1) is called only when v is 0 or 1, and other states are left as they are.
                    if (state == 0 || state == 1) {
                        fastScroller.e(1)
                    }
                }
            }
            2 -> {
                val fragment = target as WalletFragment
                // Skipped while a tab-driven scroll is running, so the tabs do not fight that
                // scroll.
                if (!fragment.isTabScrolling && fragment.isScrollSyncEnabled) {
                    val firstPosition = fragment.layoutManager?.V0()
                    if (firstPosition != null) {
                        fragment.firstVisiblePosition = firstPosition
                    }
                    val layoutManager = fragment.layoutManager
                    if (layoutManager != null && !layoutManager.S()) {
                        val filteredPosition = fragment.firstVisiblePosition
                        // Position 0 maps to tab 0. Positions 1 up to secondSectionStart map to
                        // tab 1, up to thirdSectionStart map to tab 2, and up to 10000 map to tab
                        // 3. Anything else keeps the current tab.
                        val tabToSelect = when {
                            filteredPosition == 0 -> 0
                            filteredPosition == 1 -> 1
                            filteredPosition >= 2 && filteredPosition < fragment.secondSectionStart -> 1
                            filteredPosition >= fragment.secondSectionStart && filteredPosition < fragment.thirdSectionStart -> 2
                            filteredPosition >= fragment.thirdSectionStart && filteredPosition < 10001 -> 3
                            else -> fragment.selectedTab
                        }
                        
                        // The listener is detached while the tab is selected so this selection
                        // does not reach tabSelectedListener. selectedTab is updated before the
                        // listener is reattached.
                        if (tabToSelect != fragment.selectedTab) {
                            (fragment.binding!!.extraContent as TabLayout).R0.remove(fragment.tabSelectedListener)
                            (fragment.binding!!.extraContent as TabLayout).g(tabToSelect)?.a()
                            fragment.selectedTab = tabToSelect
                            (fragment.binding!!.extraContent as TabLayout).a(fragment.tabSelectedListener)
                        }
                    }
                }
            }
            3 -> {
                val activity = target as StoreActivity
                // layoutManager must be set, or the non-null assertion throws.
                activity.firstVisiblePosition = activity.layoutManager?.V0()!!
                activity.layoutManager?.W0()!!
                val layoutManager = activity.layoutManager
                if (layoutManager != null && !layoutManager.S()) {
                    val binding = activity.binding
                    if (binding != null) {
                        (binding.firstView as RecyclerView).post(DebounceRunnable(activity, 2))
                    }
                }
            }
            4 -> {
                super.onScrolled(recyclerView, dx, dy)
                val adapter = target as WalletAdapter
                adapter.scrollOffset = recyclerView.computeHorizontalScrollOffset()
            }
            7 -> {
                val imageCarousel = target as ImageCarousel
                val snapHelper = imageCarousel.w
                var position = -1
                val snapPosition = if (snapHelper == null) -1 else SnapHelperUtils.getSnapPosition(snapHelper, recyclerView.layoutManager)
                val adapter = imageCarousel.a
                if (adapter != null) {
                    position = adapter.getRealPosition(snapPosition)
                }
                if (imageCarousel.showCaption && position >= 0) {
                    val carouselItem = imageCarousel.a?.getItem(position)
                    if (carouselItem != null) {
                        imageCarousel.tvCaption.text = null
                    }
                }
                imageCarousel.q0?.selectPosition(position)
                val scrollListener = imageCarousel.onScrollListener
                if (scrollListener != null) {
                    // The scroll listener's owner must be a GiftCardSelector, or the cast throws.
                    val selector = (scrollListener as TaggedHandler).owner as GiftCardSelector
                    selector.selectedPosition = position
                    val indicatorViews = selector.indicatorViews
                    // All indicators are hidden first, so only the selected position's indicator
                    // stays visible.
                    val iterator = indicatorViews.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as View).visibility = View.GONE
                    }
                    (selector.giftCards[selector.selectedPosition] as GiftCardViewModel).isSelected = true
                    (indicatorViews[selector.selectedPosition] as View).visibility = View.VISIBLE
                    selector.updateSelection()
                }
            }
            else -> {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }
}
