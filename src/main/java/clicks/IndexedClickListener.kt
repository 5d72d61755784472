package clicks

import adapters.OrderInformationAdapter
import adapters.OrderInformationViewHolder
import android.view.View

/**
 * Row taps of the order information list, by [kind]: 29 is the "reorder all" row, whose tap
 * toggles the row's select-all checkbox (its listener selects or clears every item).
 */
class IndexedClickListener(
    val kind: Int,
    val adapter: OrderInformationAdapter,
    val holder: OrderInformationViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.reorderAllCheckbox?.toggle()
    }
}
