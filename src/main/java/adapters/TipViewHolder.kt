/*
 * Row holder that keeps the checkout tip label, found once by id, for binding.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class TipViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val tipLabel: TextView = itemView.findViewById(R.id.label_item_checkout_tip)
}
