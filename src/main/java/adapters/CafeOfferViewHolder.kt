/*
 * Finds the name, special-price, old-price and image views of a cafe offer row once, when the
 * holder is built, so binding needs no lookups; root is the whole row.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R

class CafeOfferViewHolder(item: View) :
    RecyclerView.ViewHolder(item) {

    val nameLabel: TextView = item.findViewById(R.id.label_item_cafe_sol_offer_name)
    val specialPriceLabel: TextView = item.findViewById(R.id.label_item_offer_special_price)
    val oldPriceLabel: TextView =
        item.findViewById(R.id.label_item_offer_price_old)
    val image: ImageView = item.findViewById(R.id.img_cafe_sol_item_offer)
    val root: View = item
}
