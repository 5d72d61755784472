package adapters

import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.databinding.ItemHorizontalCategoryBinding

/** A row of the horizontal category list (QuanomexRecyclerAdapter type 2), bound through its binding. */
class HorizontalCategoryViewHolder(val binding: ItemHorizontalCategoryBinding) : RecyclerView.ViewHolder(binding.root)
