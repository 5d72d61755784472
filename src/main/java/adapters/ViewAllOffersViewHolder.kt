/*
 * Holds the views of a view-all offers row: a title, a date range label and a tooltip view, each
 * found once by id on creation.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

internal class ViewAllOffersViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val title: TextView = item.findViewById(R.id.label_item_quanomex_offers_view_all_title)
    val dateRange: TextView = item.findViewById(R.id.label_item_quanomex_offers_view_all_date_range)
    /**
     * tooltip is a plain View, so any view type with this id satisfies the lookup.
     */
    val tooltip: View = item.findViewById(R.id.view_item_quanomex_offers_view_all_tooltip)
}
