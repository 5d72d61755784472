/*
 * Finds, once per inflated item_store_product_vertical row, every view that ProductListAdapter3
 * binds: image, name, special label, current and old price, deposit, quantity stepper, favorite
 * icon, divider and out-of-stock label. Properties and the init block run in declaration order as
 * the holder is built.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R

import eu.garlatra.customer.views.customviews.CustomDepositReturn
import eu.garlatra.customer.views.customviews.CustomPlusMinusView

class ProductVerticalViewHolder(v: View) :
    RecyclerView.ViewHolder(v) {
    val image: ImageView = v.findViewById(R.id.img_item_store_product_vertical)

    val nameLabel: TextView = v.findViewById(R.id.label_item_store_product_vertical_name)
    val specialLabel: TextView = v.findViewById(R.id.label_item_store_product_vertical_special)

    val priceLabel: TextView = v.findViewById(R.id.label_item_store_product_vertical_price)

    val oldPriceLabel: TextView = v.findViewById(R.id.label_item_store_product_vertical_price_old)

    init {
        // The price-per-unit label is looked up but not kept.
        val pricePerUnitLabel: TextView =
            v.findViewById(R.id.label_item_store_product_vertical_price_per_unit)
    }

    /**
     * The adapter shows the deposit view only for a non-zero deposit value.
     */
    val depositView: CustomDepositReturn =
        v.findViewById(R.id.custom_deposit_return_item_store_product_vertical)
    /**
     * The quantity stepper, which the adapter hides for unavailable products.
     */
    val plusMinusView: CustomPlusMinusView = v.findViewById(R.id.plusminus_item_store_product_vertical)

    val favoriteIcon: ImageView = v.findViewById(R.id.img_item_store_product_vertical_favorite)
    val divider: View = v.findViewById(R.id.divider_item_store_product_vertical)
    /**
     * The out-of-stock label, shown only for unavailable products.
     */
    val outOfStockLabel: TextView = v.findViewById(R.id.label_store_product_vertical_out_of_stock)
}
