package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

/**
 * Home gift-card competition banner row. The owning adapter handles its clicks.
 */
class GiftCardCompHolder(val owner: MainAdapter, val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)
