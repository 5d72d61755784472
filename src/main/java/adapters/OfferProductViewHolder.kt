/*
 * Caches the views of one offer product row so an adapter can bind a product's name, price,
 * description and image without repeated lookups.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

internal class OfferProductViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    /**
     * root is the whole item view, while layout is a separate view found inside it by id, so the
     * two can be styled or clicked independently.
     */
    val root: View = item
    val name: TextView = item.findViewById(R.id.label_item_quanomex_offers_product_name)
    val price: TextView = item.findViewById(R.id.label_item_quanomex_offers_product_price)
    val description: TextView = item.findViewById(R.id.label_item_quanomex_offers_product_desc)
    val layout: View = item.findViewById(R.id.layout_item_fragment_offer)
    val image: ImageView = item.findViewById(R.id.img_item_quanomex_offers_product)
}
