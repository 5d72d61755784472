/*
 * Holds AddressListAdapter's notice row; label is the text that adapter switches between singular
 * and plural wording.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class IncompleteAddressViewHolder(
    item: View
) : RecyclerView.ViewHolder(item) {

    val rootView: View = item
    val label: TextView = itemView.findViewById(R.id.label_please_update_address)
}
