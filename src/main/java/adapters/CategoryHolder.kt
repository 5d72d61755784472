package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

/**
 * Home products-of-a-category row. The owning adapter handles its clicks.
 */
class CategoryHolder(val owner: MainAdapter, val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)
