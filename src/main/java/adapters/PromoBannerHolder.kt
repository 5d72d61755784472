package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

/**
 * Home Cafe Sol promotional banner row. The owning adapter handles its clicks.
 */
class PromoBannerHolder(val owner: MainAdapter, val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)
