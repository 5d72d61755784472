/*
 * Holds the views of a recommendations block: a toggle, two tab labels, a title row with its
 * label, and a nested RecyclerView for the listed items. Each view is looked up by id once, when
 * the holder is created.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class RecommendationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val toggle: View = itemView.findViewById(R.id.toggle_order_information_recommendations)
    val tab1: TextView = itemView.findViewById(R.id.tab1_custom_tab_selector)
    val tab2: TextView = itemView.findViewById(R.id.tab2_custom_tab_selector)
    val titleLabel: TextView = itemView.findViewById(R.id.label_item_horizontal_produtcs_title)
    val titleRow: View = itemView.findViewById(R.id.layout_item_horizontal_products_title_row)
    val recycler: RecyclerView = itemView.findViewById(R.id.recycler_item_horizontal_produtcs)
}
