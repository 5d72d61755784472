/*
 * Row holder that keeps the filter checkbox, found once by id, for binding code.
 */
package adapters

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class FilterCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_filter)
}
