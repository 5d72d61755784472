/*
 * Holds the views of one store product row, with labels, image, deposit-return widget, two
 * quantity controls and row actions. QuantityActionHandler receives this holder and uses its
 * progress view while handling a quantity action.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn
import eu.garlatra.customer.views.customviews.CustomPlusMinusView

class StoreProductViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.img_item_store_product_vertical)
    val name: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_name)
    val special: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_special)
    val price: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_price)
    val priceOld: TextView = itemView.findViewById(R.id.label_item_store_product_vertical_price_old)
    val depositReturn: CustomDepositReturn = itemView.findViewById(R.id.custom_deposit_return_item_store_product_vertical)
    /**
     * The row has two CustomPlusMinusView controls and a separate plusMinusForCartLayout view, so
     * binding code must choose which control the user sees.
     */
    val plusMinus: CustomPlusMinusView = itemView.findViewById(R.id.plusminus_item_store_product_vertical)
    val plusMinusForCart: CustomPlusMinusView = itemView.findViewById(R.id.plusminus_item_store_product_vertical_for_cart)
    val favoriteImage: ImageView = itemView.findViewById(R.id.img_item_store_product_vertical_favorite)
    val plusMinusForCartLayout: View = itemView.findViewById(R.id.layout_plus_minus_for_cart)
    /**
     * QuantityActionHandler makes this visible for action ordinals 0 and 1. Nothing in this class
     * hides it again, so resetting it is left to the code that rebinds the row.
     */
    val progress: View = itemView.findViewById(R.id.progress_item_cart)
    /**
     * removeButton and addNoteButton are typed as TextView, so click handling is attached to text
     * views rather than Button instances.
     */
    val removeButton: TextView = itemView.findViewById(R.id.btn_remove_item_store_product_vertical)
    val addNoteButton: TextView = itemView.findViewById(R.id.btn_add_note_item_store_product_vertical)
}
