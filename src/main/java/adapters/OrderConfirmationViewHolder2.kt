/*
 * Holds the views of one product row in an order confirmation list, covering text and price
 * labels, an image, a deposit-return widget, a selection checkbox and extra sections. Each view is
 * looked up by id once in the constructor, so binding code only sets values.
 */
package adapters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

internal class OrderConfirmationViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every property is non-null, so a layout missing one of these ids makes construction fail
     * with a NullPointerException instead of failing later during binding.
     */
    val image: ImageView = itemView.findViewById(R.id.img_item_order_confirmation_vertical)
    val name: TextView = itemView.findViewById(R.id.label_item_order_confirmation_name)
    val special: TextView = itemView.findViewById(R.id.label_item_order_confirmation_special)
    val price: TextView = itemView.findViewById(R.id.label_item_order_confirmation_price)
    val priceOld: TextView = itemView.findViewById(R.id.label_item_order_confirmation_price_old)
    val quantity: TextView = itemView.findViewById(R.id.label_item_order_confirmation_quantity)
    val priceTotal: TextView = itemView.findViewById(R.id.label_item_order_confirmation_price_total)
    val depositReturn: CustomDepositReturn = itemView.findViewById(R.id.custom_deposit_return_item_order_confirmation_vertical)
    val favoriteImage: ImageView = itemView.findViewById(R.id.img_item_order_confirmation_favorite)
    val checkbox: CheckBox = itemView.findViewById(R.id.checkbox_order_confirmation_product)
    /**
     * substitutedLayout and background are typed as plain View, so binding code can change generic
     * properties such as visibility without a cast.
     */
    val substitutedLayout: View = itemView.findViewById(R.id.layout_item_order_confirmation_substituted)
    val background: View = itemView.findViewById(R.id.item_order_confirmation_bg)
}
