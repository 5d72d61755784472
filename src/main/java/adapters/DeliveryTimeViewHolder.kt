/*
 * Caches every view a delivery-time row needs, found once by id, so DeliverySlotAdapter can set
 * text, icons and background without lookups on each bind.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class DeliveryTimeViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val deliveryDay: TextView = itemView.findViewById(R.id.label_item_checkout_delivery_day)
    val deliveryFee: TextView = itemView.findViewById(R.id.label_activity_checkout_delivery_fee)
    val radioButton: ImageView = itemView.findViewById(R.id.checkbox_item_checkout_delivery_day)
    val timeBackground: View = itemView.findViewById(R.id.view_schedule_time_bg)

    /**
     * Eco-saver header views: the adapter toggles the layout, info icon and image separately, and
     * rewrites the label with eco-saver or standard-slots text.
     */
    val ecoSaverLayout: View = itemView.findViewById(R.id.layout_eco_saver)
    val ecoSaverInfo: ImageView = itemView.findViewById(R.id.img_eco_saver_info)
    val ecoSaverImage: ImageView = itemView.findViewById(R.id.img_eco_saver)
    val ecoSaverLabel: TextView = itemView.findViewById(R.id.label_eco_saver)

}
