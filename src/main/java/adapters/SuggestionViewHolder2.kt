/*
 * Holds the single title label of a suggestion row, found once by id at construction.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class SuggestionViewHolder2(val item: View) : RecyclerView.ViewHolder(item) {
    val titleLabel: TextView = itemView.findViewById(R.id.label_suggestion_title)
}
