/*
 * Holds references to a card row's view-all label, add-card layout and add-voucher layout and
 * label, each found by id once when the holder is created.
 */
package adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class CardsViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val viewAllLabel: TextView = item.findViewById(R.id.label_view_all_cards)
    val addCardLayout: LinearLayout = item.findViewById(R.id.layout_add_card)
    val addVoucherLayout: LinearLayout = item.findViewById(R.id.layout_add_voucher)
    val addVoucherLabel: TextView = item.findViewById(R.id.label_add_voucher)
}
