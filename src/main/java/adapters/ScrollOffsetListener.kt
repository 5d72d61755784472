package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Stores the list's horizontal scroll offset in the MainAdapter field chosen by type: 0 for
 * banner, 1 for weekly, 2 for promo.
 */
class ScrollOffsetListener(private val adapter: MainAdapter, private val type: Int): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset()
        when (type) {
            0 -> {
                adapter.bannerScrollOffset = horizontalScrollOffset
            }
            1 -> {
                adapter.weeklyScrollOffset = horizontalScrollOffset
            }
            2 -> {
                adapter.promoScrollOffset = horizontalScrollOffset
            }
            else -> {
                adapter.bannerScrollOffset = horizontalScrollOffset
            }
        }
    }
}
