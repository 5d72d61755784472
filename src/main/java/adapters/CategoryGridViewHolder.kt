/*
 * Row holder that looks up the category name label once, when the holder is created, for grid
 * items.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class CategoryGridViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val categoryName: TextView = itemView.findViewById(R.id.label_item_category_grid_name)
}
