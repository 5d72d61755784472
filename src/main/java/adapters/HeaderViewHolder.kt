/*
 * Caches the header row's order label, found once when the holder is created.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerLabel:   TextView = itemView.findViewById(R.id.label_header_my_order)
}
