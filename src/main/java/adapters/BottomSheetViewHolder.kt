/*
 * Caches the views of a bottom-sheet row, each found once by id in the inflated item, and keeps
 * rootView as the row itself.
 */
package adapters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class BottomSheetViewHolder(
    item: View
) : RecyclerView.ViewHolder(item) {

    val rootView: View = item
    val layout: RelativeLayout = itemView.findViewById(R.id.layout_item_bottom_sheet)
    val titleLabel: TextView = itemView.findViewById(R.id.label_item_bottom_sheet_title)
    val valueLabel: TextView = itemView.findViewById(R.id.label_item_bottom_sheet_value)
}
