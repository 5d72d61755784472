/*
 * Tells the two-column grid of an OffersTabFragment how many columns each item fills, based on the
 * item's view type in the tab's promosAdapter.
 */
package app.offers

import androidx.recyclerview.widget.GridLayoutManager

class OffersSpanSizeLookup(val fragment: OffersTabFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.promosAdapter!!
        // These item types take the full row width
        return when (adapter.getItemViewType(position)) {
            1 -> 2
            4 -> 2
            3 -> 2
            else -> 1
        }
    }
}
