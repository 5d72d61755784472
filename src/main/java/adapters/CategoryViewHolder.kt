/*
 * Caches a category row's name label and category view, found by id once per holder so binding can
 * set them without repeated lookups.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

internal class CategoryViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val nameLabel: TextView = itemView.findViewById(R.id.label_item_horizontal_categories_name)
    val categoryView: View = itemView.findViewById(R.id.item_horizontal_category_view)
}
