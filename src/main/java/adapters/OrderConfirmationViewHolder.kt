/*
 * Gives one order-confirmation row typed access to its product image, text labels and
 * deposit-return view, so the adapter kept in the holder can fill them on each bind without new
 * lookups. The generic findViewById calls take their view type from each field's declared type, so
 * a layout view of another class fails with a cast error at construction.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

/**
 * Caches one confirmed-order line's views and keeps the owning QuanomexRecyclerAdapter. All lookups happen
 * once here; each id must exist in the layout, or the non-null field fails at construction.
 */
class OrderConfirmationViewHolder(
    val adapter: QuanomexRecyclerAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val productImage: ImageView
    val favoriteIcon: ImageView
    val nameLabel: TextView
    val quantityLabel: TextView
    val specialLabel: TextView
    val priceLabel: TextView
    val oldPriceLabel: TextView
    val totalPriceLabel: TextView
    /**
     * The id must resolve to a CustomDepositReturn, since the lookup below takes its type from
     * this field.
     */
    val depositReturnView: CustomDepositReturn

    /**
     * Every field is assigned here once; none are reassigned, so a recycled holder keeps the same
     * view instances.
     */
    init {
        productImage = itemView.findViewById(R.id.img_item_order_confirmation_vertical)
        favoriteIcon = itemView.findViewById(R.id.img_item_order_confirmation_favorite)
        nameLabel = itemView.findViewById(R.id.label_item_order_confirmation_name)
        quantityLabel = itemView.findViewById(R.id.label_item_order_confirmation_quantity)
        specialLabel = itemView.findViewById(R.id.label_item_order_confirmation_special)
        priceLabel = itemView.findViewById(R.id.label_item_order_confirmation_price)
        oldPriceLabel = itemView.findViewById(R.id.label_item_order_confirmation_price_old)
        totalPriceLabel = itemView.findViewById(R.id.label_item_order_confirmation_price_total)
        depositReturnView = itemView.findViewById(R.id.custom_deposit_return_item_order_confirmation_vertical)
    }
}
