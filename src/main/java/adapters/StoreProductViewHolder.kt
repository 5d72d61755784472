/*
 * Caches the views of one store-product row for ProductListAdapter, which fills them on each bind:
 * image, price labels, name, favorite icon, per-unit price, deposit view and quantity control.
 * Lookups happen once here, and each generic findViewById takes its type from the field it fills.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn
import eu.garlatra.customer.views.customviews.CustomPlusMinusView

class StoreProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView
    val priceLabel: TextView
    val oldPriceLabel: TextView
    val specialLabel: TextView
    val nameLabel: TextView
    val favoriteIcon: ImageView
    val pricePerUnitLabel: TextView
    val depositReturnView: CustomDepositReturn
    /**
     * ProductListAdapter sets its quantity, change listener and, in blocked mode, its block state
     * on every bind.
     */
    val plusMinusView: CustomPlusMinusView

    /**
     * A missing id yields null, which fails the non-null field at construction.
     */
    init {
        imageView = itemView.findViewById(R.id.img_item_store_product)
        priceLabel = itemView.findViewById(R.id.label_item_store_product_price)
        oldPriceLabel = itemView.findViewById(R.id.label_item_store_product_price_old)
        specialLabel = itemView.findViewById(R.id.label_item_store_product_special)
        nameLabel = itemView.findViewById(R.id.label_item_store_product_name)
        favoriteIcon = itemView.findViewById(R.id.img_activity_product_details_favorite)
        pricePerUnitLabel = itemView.findViewById(R.id.label_item_store_product_price_per_unit)
        depositReturnView = itemView.findViewById(R.id.custom_deposit_return_item_store_product)
        plusMinusView = itemView.findViewById(R.id.plusminus_item_store_product)
    }
}
