/*
 * Holds the views of one delivery-date cell, namely the weekday label, the day label and a
 * background view, each looked up once when the holder is built.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class DeliveryDateViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    /**
     * This is the same view as itemView.
     */
    val rootView: View = item
    val dayWeekLabel: TextView = itemView.findViewById(R.id.label_item_checkout_delivery_day_week)
    val dayLabel: TextView = itemView.findViewById(R.id.label_item_checkout_delivery_day)
    val dateBackground: View = itemView.findViewById(R.id.bg_item_delivery_date)
}
