/*
 * Caches the four labels of a membership billing row (name, amount, date and status), which
 * MembershipBillingAdapter fills from a MembershipBillingDetails record.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class MembershipBillingViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    val nameLabel: TextView = item.findViewById(R.id.labelItemMembershipName)
    val amountLabel: TextView = item.findViewById(R.id.labelItemMembershipAmount)
    val dateLabel: TextView = item.findViewById(R.id.labelItemMembershipDate)
    val statusLabel: TextView = item.findViewById(R.id.labelItemMembershipStatus)
}
