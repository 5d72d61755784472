/*
 * Shows the toolbar's right search control once the list scrolls past its first item, and hides it
 * again back at the top. The flag comes in as a BooleanRef, so its state outlives each callback
 * and the caller holds the same value.
 */
package app.categories

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding
import eu.garlatra.customer.views.customviews.ActionToolbar
import kotlin.jvm.internal.Ref

class ScrollVisibilityListener(
    private val layoutManager: LinearLayoutManager,
    private val searchVisible: Ref.BooleanRef,
    private val binding: CafeSolBannerBinding
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(rv, dx, dy)
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        with (binding) {
            with (searchVisible) {
                // The flag makes each toggle happen once per change, and a position of -1 from an
                // empty list matches neither branch.
                when {
                    // Scrolled past the first item
                    firstVisibleItemPosition > 0 && !element -> {
                        (contentView as ActionToolbar).setRightSearchVisibility(true)
                        element = true
                    }
                    // Back at the top
                    firstVisibleItemPosition == 0 && element -> {
                        (contentView as ActionToolbar).setRightSearchVisibility(false)
                        element = false
                    }
                }
            }
        }
    }
}
