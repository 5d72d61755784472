/*
 * Row holder that finds the CustomSearch view once at construction so binding code can reuse it.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomSearch

class CategorySearchViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val search: CustomSearch = itemView.findViewById(R.id.custom_category_search)
}
