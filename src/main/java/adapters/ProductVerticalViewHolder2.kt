/*
 * Holds every view of a vertical store product row, looked up once when the holder is built so
 * binding code can reuse them across recycled rows.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn
import eu.garlatra.customer.views.customviews.CustomPlusMinusView

class ProductVerticalViewHolder2(val item: View) : RecyclerView.ViewHolder(item) {
    /**
     * Each lookup goes through itemView, which is the same view passed in as item; a missing id
     * throws here because these properties are non-null.
     */
    val image: ImageView = itemView.findViewById(R.id.img_item_store_product_vertical)
    val nameLabel: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_name)
    val depositReturn: CustomDepositReturn = itemView.findViewById(R.id.custom_deposit_return_item_store_product_vertical)
    val priceLabel: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_price)
    val oldPriceLabel: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_price_old)
    val specialLabel: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_special)
    val outOfStockLabel: TextView = itemView.findViewById(R.id.label_store_product_vertical_out_of_stock)

    /**
     * Row actions: add a note, remove, and a plus-minus quantity control.
     */
    val addNoteButton: TextView = itemView.findViewById(R.id.btn_add_note_item_store_product_vertical)
    val removeButton: TextView = itemView.findViewById(R.id.btn_remove_item_store_product_vertical)
    val plusMinus: CustomPlusMinusView = itemView.findViewById(R.id.plusminus_item_store_product_vertical)

    /**
     * A second plus-minus with its own layout, separate from plusMinus above, for use in the cart.
     */
    val plusMinusLayout: View = itemView.findViewById(R.id.layout_plus_minus_for_cart)
    val cartPlusMinus: CustomPlusMinusView = itemView.findViewById(R.id.plusminus_item_store_product_vertical_for_cart)

    /**
     * Note container and its text, followed by a progress view.
     */
    val noteLayout: View = itemView.findViewById(R.id.layout_item_store_product_vertical_note_text)
    val noteLabel: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_note_text)
    val progress: View = itemView.findViewById(R.id.progress_item_cart)

    /**
     * Favorite icon, then the row divider.
     */
    val favoriteImage: ImageView = itemView.findViewById(R.id.img_item_store_product_vertical_favorite)
    val divider: View = itemView.findViewById(R.id.divider_item_store_product_vertical)
}
