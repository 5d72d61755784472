/*
 * Holds the label of a view-all row, looked up once when the holder is created.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class ViewAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewAllLabel: TextView = itemView.findViewById(R.id.label_view_all)
}
