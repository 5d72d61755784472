/*
 * Looks up the address row's views once, when the holder is created, so AddressListAdapter can
 * bind them without repeated findViewById calls; rootView is the inflated row and takes whole-row
 * clicks.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class AddressViewHolder(
    item: View
) : RecyclerView.ViewHolder(item) {

    val rootView: View = item
    val addressLabel: TextView = itemView.findViewById(R.id.label_item_address)
    val incompleteLabel: TextView = itemView.findViewById(R.id.label_item_address_incomplete)
    val primaryLabel: TextView = itemView.findViewById(R.id.label_item_address_primary)
    val editButton: ImageView = itemView.findViewById(R.id.action_item_address_edit)
    val deleteButton: ImageView = itemView.findViewById(R.id.action_item_address_delete)
}
