/*
 * Caches the views of one order-info row, found once when the holder is built: an order tracker, a
 * receipt action, two action buttons and the space between them. Each explicit cast throws if its
 * id is missing from the layout or resolves to another view type.
 */
package adapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomOrderTracker

class OrderInfoViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    val tracker: CustomOrderTracker
    /**
     * Declared as a TextView, so any TextView in the layout fits this id.
     */
    val viewReceiptButton: TextView
    val secondaryButton: Button
    val primaryButton: Button
    val buttonsSpace: View

    init {
        tracker = itemView.findViewById(R.id.custom_item_order_info_small_tracker) as CustomOrderTracker
        viewReceiptButton = itemView.findViewById(R.id.action_item_order_small_view_receipt) as TextView
        secondaryButton = itemView.findViewById(R.id.action_item_order_small_secondary) as Button
        primaryButton = itemView.findViewById(R.id.action_item_order_small_primary) as Button
        buttonsSpace = itemView.findViewById(R.id.space_item_order_info_small_buttons) as View
    }
}
