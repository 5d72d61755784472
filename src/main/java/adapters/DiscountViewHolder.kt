/*
 * Holds the discount name and price labels of a checkout discount row, looked up once by id when
 * the holder is created.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class DiscountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val discountName: TextView = itemView.findViewById(R.id.label_view_checkout_discount_name)
    val discountPrice: TextView = itemView.findViewById(R.id.label_view_checkout_discount_price)
}
