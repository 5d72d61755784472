/*
 * Holds the views of a horizontal products row: a title, a view-all label and a nested
 * RecyclerView for the row's products.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class HorizontalProductsViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val titleLabel: TextView = item.findViewById(R.id.label_item_horizontal_produtcs_title)
    val viewAllLabel: View = item.findViewById(R.id.label_item_horizontal_produtcs_view_all)
    val recycler: RecyclerView = item.findViewById(R.id.recycler_item_horizontal_produtcs)

}
